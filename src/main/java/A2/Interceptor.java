package A2;

import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

public interface Interceptor {
    OpenHostResponse intercept(InterceptorChain chain) throws Exception;
}
