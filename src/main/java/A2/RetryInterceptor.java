package A2;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

/**
 * Last in the chain: makes the call through the registered network service, and makes it again
 * when it throws, up to MAX_RETRIES more times.
 */
public final class RetryInterceptor implements Interceptor {
    public static final int MAX_RETRIES = 2;

    @Override
    public OpenHostResponse intercept(InterceptorChain chain) throws Exception {
        OpenNetworkService service = OpenServiceManager.getInst().getService(OpenNetworkService.class);
        for (int attempt = 0; ; attempt++) {
            try {
                return service.newCall(chain.request()).execute();
            } catch (Exception e) {
                if (attempt >= MAX_RETRIES) {
                    throw e;
                }
            }
        }
    }
}
