package event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import p2.AppConfig;
import p2.EventReporter;
import p2.EventStore;
import p2.SessionTracker;

public final class EventTracker {
    public static volatile Context appContext;
    /** Open only while the tracker is started with an enabled config. */
    public static volatile EventStore store;
    public static final SessionTracker session = new SessionTracker();

    public static void init(Context context, AppConfig config) {
        appContext = context.getApplicationContext();
        store = config.isEnabled() ? new EventStore(appContext) : null;
    }

    public static final class EventBuilder {
        private final String name;
        private final JSONObject params = new JSONObject();

        public EventBuilder(String name) {
            this.name = name;
        }

        public EventBuilder add(String key, Object value) {
            try {
                params.put(key, value);
            } catch (JSONException ignored) {
                // Only a non-finite number is refused; that parameter is left out.
            }
            return this;
        }

        public EventBuilder build() {
            return this;
        }

        public void send() {
            EventReporter.report(name, params);
        }
    }
}
