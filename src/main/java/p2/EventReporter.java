package p2;

import event.EventTracker;

import org.json.JSONObject;

public final class EventReporter {

    /** Stores the event while the tracker is started and enabled; otherwise drops it. */
    public static void report(String eventName, JSONObject data) {
        EventStore store = EventTracker.store;
        if (store == null) {
            return;
        }
        CommonEvent event = new CommonEvent(eventName, data != null ? data.toString() : null);
        event.sessionKey = EventTracker.session.getSessionKey();
        store.insert(event);
    }
}
