// Small working replacement for the Douyin SDK's ticket service type.
package com.bytedance.sdk.open.aweme.core;

import android.content.Context;

public interface OpenSdkTicketService {
    void initTicketGuard(Context context);
}
