package p2;

import android.os.Build;

import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import functions.NoArgFunction;
import hashing.HashUtil;
import lazy.LazyFactory;
import lazy.LazyValue;
import runtime.LambdaBase;
import runtime.NullChecks;

import java.util.LinkedList;
import java.util.UUID;

public final class SessionTracker implements SessionProvider {

    public TrackerCallback callback;
    public String sessionKey;
    public final EventBuffer buffer = new EventBuffer(0,1);

    public volatile boolean initialized;
    public final LazyValue deviceKey;
    public volatile boolean paused;

    public SessionTracker() {
        deviceKey = LazyFactory.create(new DeviceKeyProvider());
    }

    public String getSessionKey() {
        String tempKey = sessionKey;
        if (tempKey != null) {
            return tempKey;
        }
        // Never returns null; an unset key reads as an empty string.
        return "";
    }

    private final class DeviceKeyProvider extends LambdaBase implements NoArgFunction {

        DeviceKeyProvider() {
            super(0);
        }

        // Builds the key from the client key and device fields, or from a random UUID if that fails.
        @Override
        public Object invoke() {
            String ui;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                DouYinSdkContext dev = DouYinSdkContext.inst();
                NullChecks.checkValue(dev, "DouYinSdkContext.inst()");
                String clientKey = dev.getClientKey();
                if (clientKey == null) {
                    // A null client key adds nothing, so the key then rests on the device fields
                    // alone.
                    clientKey = "";
                }
                stringBuilder = stringBuilder.append(clientKey);
                stringBuilder = stringBuilder.append(Build.DEVICE);
                stringBuilder = stringBuilder.append(Build.MODEL);
                stringBuilder = stringBuilder.append(Build.BRAND);
                ui = stringBuilder.toString();
            } catch (Exception e) {
                // Any exception while reading the SDK context or device fields falls back to a
                // random UUID. A key built this way is not the same across computations.
                ui = UUID.randomUUID().toString();
                NullChecks.checkValue(ui, "UUID.randomUUID().toString()");
            }
            // The prefix is added after hashing, so only the raw input goes into the hash.
            return  "dyopensdk_" + HashUtil.hash(ui);
        }
    }
    public static final class EventBuffer {
        public final int capacity;
        public final LinkedList items;

        public EventBuffer(int capacity){
            this.capacity = capacity;
            this.items = new LinkedList();
        }

        public EventBuffer(int capacity,int mask){
            // Mask bit 1 swaps the capacity for the default of 200. The field initializer passes
            // (0, 1), so its buffer holds 200, not 0.
            this((mask & 1) != 0 ? 200 : capacity);
        }
    }
}
