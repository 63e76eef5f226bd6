/*
 * Sends method calls on DataNexusChannel.CHANNEL_NAME over the binary messenger of a freshly
 * set-up MainActivity. Each case then checks both the replies and what reached the log under the
 * GDTAction tag.
 */
package app.melteno.gumi;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Calls reach DataNexusChannel through the channel that MainActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class DataNexusChannelTest {
    /**
     * Collects one entry per reply across every call in a test: success, the error code, or
     * notImplemented. JUnit gives each test a fresh instance, so the list starts empty.
     */
    private final List<String> replies = new ArrayList<>();

    private void call(String method, Map<String, Object> args) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(
                DataNexusChannel.CHANNEL_NAME, new MethodCall(method, args), new MethodChannel.Result() {
                    public void success(Object result) { replies.add("success"); }
                    public void error(String code, String message, Object details) { replies.add(code); }
                    public void notImplemented() { replies.add("notImplemented"); }
                });
    }

    private static List<String> gdtLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDTAction")) messages.add(item.msg);
        return messages;
    }

    @Test
    public void logActionReachesTheSdkWithItsParams() {
        Map<String, Object> args = new HashMap<>();
        args.put("actionType", "PURCHASE");
        args.put("actionParam", Map.of("value", 6));
        call("logAction", args);
        assertEquals(List.of("success"), replies);
        // The actionParam map is logged as JSON after the action type.
        assertEquals(List.of("logAction[PURCHASE, {\"value\":6}]"), gdtLogs());
    }

    @Test
    public void missingArgumentsAndUnknownMethods() {
        call("logAction", new HashMap<>());
        assertEquals(List.of("INVALID_ARGS"), replies);
        // The call without arguments is refused with INVALID_ARGS before anything is logged.
        assertEquals(List.of(), gdtLogs());

        call("reportPurchase", new HashMap<>(Map.of("type", "vip", "number", 2)));
        // Only type and number are given, so the rest of the logged purchase holds the defaults
        // shown: empty strings, CNY, 0 and false.
        assertEquals(List.of("onPurchase[vip, , , 2, , CNY, 0, false]"), gdtLogs());

        call("noSuchMethod", null);
        // The reply list grows across all three calls: the refusal, then the purchase's success,
        // then the unknown method.
        assertEquals(List.of("INVALID_ARGS", "success", "notImplemented"), replies);
    }
}
