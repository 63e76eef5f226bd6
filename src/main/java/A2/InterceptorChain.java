package A2;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;

import java.util.List;

/**
 * Hands the request to the interceptor at index, with a chain that continues from the next one.
 */
public final class InterceptorChain {
    private final List interceptors;
    private final int index;
    private final OpenHostRequest request;

    public InterceptorChain(List interceptors, int index, OpenHostRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    public OpenHostRequest request() {
        return request;
    }

    public OpenHostResponse proceed(OpenHostRequest request) throws Exception {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor made the call");
        }
        Interceptor interceptor = (Interceptor) interceptors.get(index);
        return interceptor.intercept(new InterceptorChain(interceptors, index + 1, request));
    }
}
