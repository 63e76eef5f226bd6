/*
 * Checks the event pieces one by one. The OpenEventService registered in OpenServiceManager stores
 * events in EventTracker's store, and a tracker that is not started stores nothing. The remaining
 * cases cover AppConfig's builder defaults, the hashed device key, OpenTrackerConfig's default
 * mask and RetryPolicy's delays.
 */
package p2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import I2.DouYinOpenSdk;

import android.app.Application;
import android.os.Build;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;

import event.EventTracker;
import hashing.HashUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {

    private static OpenEventService eventService() {
        return OpenServiceManager.getInst().getService(OpenEventService.class);
    }

    @Test
    public void sdkEventsAreStoredAsCommonEvents() throws Exception {
        // The registered service is expected to be SdkEventService, so events sent through the
        // registry reach the store.
        assertTrue(eventService() instanceof SdkEventService);
        eventService().sendEventV3("share_click", new JSONObject().put("from", "widget"));
        eventService().sendEventV3("share_done", null);
        List<CommonEvent> events = EventTracker.store.readCommonEvents();
        assertEquals(2, events.size());
        assertEquals("share_click", events.get(0).eventName);
        // Event data is stored as its JSON text, and null data still records an event.
        assertEquals("{\"from\":\"widget\"}", events.get(0).params);
        assertEquals("share_done", events.get(1).eventName);
    }

    @Test
    public void trackerThatIsNotStartedStoresNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DouYinOpenSdk.init(new DouYinOpenSDKConfig.Builder().context(app).autoStartTracker(false).build());
        eventService().sendEventV3("share_click", new JSONObject());
        // A new EventStore on the same application reads what was stored, and finds nothing when
        // the tracker was set up with autoStartTracker(false).
        assertEquals(0, new EventStore(app).readCommonEvents().size());
    }

    @Test
    public void appConfigBuilderDefaults() {
        assertThrows(NullPointerException.class, () -> new AppConfig.AppConfigBuilder(null, true));
        AppConfig config = new AppConfig.AppConfigBuilder().build();
        assertEquals("YOUR_APP_ID", config.getAppId());
        assertEquals(false, config.isEnabled());
    }

    @Test
    public void deviceKeyIsHashedOnceFromClientKeyAndDevice() {
        SessionTracker tracker = new SessionTracker();
        Object key = tracker.deviceKey.getValue();
        assertEquals("dyopensdk_" + HashUtil.hash("YOUR_DOUYIN_CLIENT_KEY" + Build.DEVICE + Build.MODEL + Build.BRAND), key);
        assertTrue(((String) key).matches("dyopensdk_[0-9a-f]{32}"));
        // The second read returns the same instance, so the hash is computed once and kept.
        assertSame(key, tracker.deviceKey.getValue());
    }

    @Test
    public void trackerConfigMaskAndRetryDelays() {
        // The twelfth argument is a bit mask over the first eleven values. Mask 3 sets bits 0 and
        // 1, so the first two values become their defaults 10 and 100 while values 3 through 11
        // are kept.
        assertEquals(new OpenTrackerConfig(10, 100, 3, 4, 5, 6, 7, 8, 9, 10, 11),
                new OpenTrackerConfig(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 3));
        // Mask 2047 sets all eleven bits, so every value becomes its default, and the expected
        // config lists those defaults in order.
        assertEquals(new OpenTrackerConfig(10, 100, 60000, 100, 30000, 300000, 10000, 10000, 4, 20, 5),
                new OpenTrackerConfig(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2047));

        RetryPolicy policy = new RetryPolicy() {
            public boolean shouldRetry() { return true; }
            public boolean isAllowed(String tag) { return true; }
            public long baseDelay() { return 5; }
            public long[] delaySteps() { return new long[] {10, 20, 30}; }
            public String getTag() { return "t"; }
        };
        // With base delay 5 and offset 1 the first delay is 6, and at retry index 4 over steps 10,
        // 20 and 30 it is 21. A pending reset makes one call return 0, after which the next delay
        // is 20.
        policy.offset = 1;
        assertEquals(6, policy.nextDelay());
        policy.retryIndex = 4;
        assertEquals(21, policy.nextDelay());
        policy.pendingReset = true;
        assertEquals(0, policy.nextDelay());
        assertEquals(20, policy.nextDelay());
    }
}
