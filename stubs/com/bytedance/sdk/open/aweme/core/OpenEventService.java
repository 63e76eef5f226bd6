// Small working replacement for the Douyin SDK's event service type.
package com.bytedance.sdk.open.aweme.core;

import org.json.JSONObject;

public interface OpenEventService {
    void sendEventV3(String eventName, JSONObject eventData);
}
