/*
 * Implements the SDK event-service interface by passing each event name and its data unchanged to
 * EventReporter.
 */
package p2;

import com.bytedance.sdk.open.aweme.core.OpenEventService;

import org.json.JSONObject;

public class SdkEventService implements OpenEventService {


    @Override
    public void sendEventV3(String eventName, JSONObject eventData) {
        EventReporter.report(eventName, eventData);
    }

}
