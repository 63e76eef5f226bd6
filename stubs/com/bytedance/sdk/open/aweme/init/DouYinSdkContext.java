// Small working replacement for the Douyin SDK's context: holds what is set on it.
package com.bytedance.sdk.open.aweme.init;

public final class DouYinSdkContext {
    private static final DouYinSdkContext INST = new DouYinSdkContext();
    private volatile String clientKey;
    private volatile boolean useAccessTicket;
    private volatile boolean useClientTicket;

    public static DouYinSdkContext inst() {
        return INST;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setUseAccessTicket(boolean useAccessTicket) {
        this.useAccessTicket = useAccessTicket;
    }

    public void setUseClientTicket(boolean useClientTicket) {
        this.useClientTicket = useClientTicket;
    }
}
