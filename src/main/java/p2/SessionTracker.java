/*
 * Provides a session key and holds an event buffer of capacity 200, plus a device key computed
 * lazily through LazyFactory from DeviceKeyProvider. The device key joins the SDK client key with
 * the device, model and brand build fields, hashes the result and adds a fixed prefix.
 */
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
    /**
     * Mask 1 causes the capacity argument 0 to be ignored, so the capacity is 200.
     */
    public final EventBuffer buffer = new EventBuffer(0,1);

    /**
     * Both flags are volatile, so writes from one thread are visible to other threads without
     * locking.
     */
    public volatile boolean initialized;
    public final LazyValue deviceKey;
    public volatile boolean paused;

    public SessionTracker() {
        deviceKey = LazyFactory.create(new DeviceKeyProvider());
    }

    /**
     * Never returns null; while no key is set, callers get an empty string.
     */
    public String getSessionKey() {
        if (sessionKey != null) {
            return sessionKey;
        }
        return "";
    }

    private final class DeviceKeyProvider extends LambdaBase implements NoArgFunction {

        DeviceKeyProvider() {
            super(0);
        }

        // Builds the key from the client key and device fields, or from a random UUID if that fails.
        @Override
        public Object invoke() {
            String rawKey;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                DouYinSdkContext sdkContext = DouYinSdkContext.inst();
                NullChecks.checkValue(sdkContext, "DouYinSdkContext.inst()");
                String clientKey = sdkContext.getClientKey();
                // A null client key is treated as empty, so the key still depends on the device
                // fields alone.
                if (clientKey == null) {
                    clientKey = "";
                }
                stringBuilder.append(clientKey);
                stringBuilder.append(Build.DEVICE);
                stringBuilder.append(Build.MODEL);
                stringBuilder.append(Build.BRAND);
                rawKey = stringBuilder.toString();
            } catch (Exception e) {
                // Any exception, including a failed context check, falls back to a random UUID,
                // and the key then varies from one computation to the next.
                rawKey = UUID.randomUUID().toString();
                NullChecks.checkValue(rawKey, "UUID.randomUUID().toString()");
            }
            return  "dyopensdk_" + HashUtil.hash(rawKey);
        }
    }
    public static final class EventBuffer {
        public final int capacity;
        /**
         * Capacity is stored here but not enforced by this class.
         */
        public final LinkedList items;

        public EventBuffer(int capacity){
            this.capacity = capacity;
            this.items = new LinkedList();
        }

        public EventBuffer(int capacity,int mask){
            this((mask & 1) != 0 ? 200 : capacity);
        }
    }
}
