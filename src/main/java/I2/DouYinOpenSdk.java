package I2;

import app.douyin.DouyinSdkInitializer;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

import net.syrovel.StubNetworkService;

/**
 * Joins the config to the SDK: registers its services and client key, then starts the SDK.
 */
public final class DouYinOpenSdk {

    public static void init(DouYinOpenSDKConfig config) {
        OpenServiceManager manager = OpenServiceManager.getInst();
        OpenNetworkService networkService = config.getNetworkService();
        // Without a network service every request answers through the stub's failure.
        manager.registerService(OpenNetworkService.class, networkService != null ? networkService : new StubNetworkService());
        manager.registerService(OpenImageService.class, config.getImageService());
        manager.registerService(OpenEventService.class, config.getEventService());
        DouYinSdkContext.inst().setClientKey(config.getClientKey());
        DouyinSdkInitializer.initialize(config);
    }
}
