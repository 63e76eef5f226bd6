// Small working replacement for the Douyin SDK's service registry: one implementation per type.
package com.bytedance.sdk.open.aweme.core;

import java.util.HashMap;
import java.util.Map;

public final class OpenServiceManager {
    private static final OpenServiceManager INST = new OpenServiceManager();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static OpenServiceManager getInst() {
        return INST;
    }

    public synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public synchronized <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }
}
