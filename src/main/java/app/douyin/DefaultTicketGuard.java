package app.douyin;

import log.LogUtil;

/**
 * The SDK's default ticket guard, switched on once a ticket service has been set up.
 */
public final class DefaultTicketGuard {
    public static volatile boolean enabled;

    public static void enable() {
        enabled = true;
        LogUtil.info("DefaultTicketGuard", "enabled");
    }
}
