package A2;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext;

/**
 * Adds the SDK's own headers; a header the caller already set is kept.
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public OpenHostResponse intercept(InterceptorChain chain) throws Exception {
        OpenHostRequest request = chain.request();
        String clientKey = DouYinSdkContext.inst().getClientKey();
        if (clientKey != null) {
            request.getHeaders().putIfAbsent("x-client-key", clientKey);
        }
        return chain.proceed(request);
    }
}
