/*
 * Sets up the open SDK's ticket handling and event tracking from a single config object, in one
 * static call meant to run before other SDK use. It first looks up a registered ticket service
 * and, if one exists, initializes its guard and optionally turns on the default guard. It then
 * switches on access and client tickets, registers a fallback event service when the config
 * supplies none, and starts the event tracker only when the registered event service is that
 * fallback.
 */
package app.douyin;

import log.LogUtil;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenSdkTicketService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import p2.AppConfig;
import event.EventTracker;
import p2.SdkEventService;

/**
 * 抖音SDK初始化
 *
 */

public abstract class DouyinSdkInitializer {

    /**
     * A missing ticket service is logged but does not stop the call; the ticket flags and event
     * setup below still run.
     */
    public static void initialize(DouYinOpenSDKConfig config) {
        LogUtil.debug("DouYinOpenSDKInit", "initTicketSDK");
        OpenSdkTicketService ticketService = OpenServiceManager.getInst().getService(OpenSdkTicketService.class);
        if (null == ticketService) {
            LogUtil.error("DouYinOpenSDKInit", "please implement OpenTicketService");
        } else {
            ticketService.initTicketGuard(config.getContext());
            // The default guard is enabled only after the ticket service's guard has been
            // initialized with the config's context.
            if (config.getEnableDefaultTicketGuard()) {
                LogUtil.debug("DouYinOpenSDKInit", "getEnableDefaultTicketGuard");
                DefaultTicketGuard.enable();
            }

        }

        // Both ticket flags are set unconditionally, even when no ticket service was found.
        DouYinSdkContext.inst().setUseAccessTicket(true);
        DouYinSdkContext.inst().setUseClientTicket(true);


        // 打点相关
        if (config.getEventService() == null) {
            OpenServiceManager.getInst().registerService(OpenEventService.class, new SdkEventService());
        }

        // The service is looked up again rather than reusing the new instance, so a service
        // supplied by the config or registered elsewhere wins. The tracker is then started only
        // for the fallback type.
        OpenEventService openEventService = OpenServiceManager.getInst().getService(OpenEventService.class);
        if (openEventService instanceof SdkEventService) {
            try {
                final AppConfig appConfig = new AppConfig.AppConfigBuilder()
                        .setEnabled(config.isAutoStartTracker())
                        .build();
                EventTracker.init(config.getContext(), appConfig);
                LogUtil.info("DouYinOpenSDKInit", "registerService=DefaultOpenEventServiceImpl");
            } catch (Exception e) {
                // A tracker startup failure is logged and swallowed, so initialization still
                // returns normally.
                LogUtil.error("DouYinOpenSDKInit", "registerService=DefaultOpenEventServiceImpl error", e);
            }

        }
    }
}
