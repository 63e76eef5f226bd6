/*
 * Supplies an OpenNetworkService whose calls never reach the network. Each call only keeps its
 * request and, when executed, returns a failure response with code -1, empty headers and an
 * exception telling the integrator to provide a real OpenNetworkService.
 */
package net.syrovel;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

public class StubNetworkService implements OpenNetworkService {
    @Override
    public IOpenHostNetCall newCall(OpenHostRequest request) {
        return new StubNetCall(request);
    }

    public class StubNetCall implements IOpenHostNetCall {

        public OpenHostRequest request;

        public StubNetCall(OpenHostRequest request) {
            this.request = request;
        }

        @Override
        public OpenHostResponse execute() {
            // The same text serves as both the response message and the exception's message, so
            // callers see it whichever one they read.
            return new OpenHostResponse(
                    -1,
                    "please implement OpenNetworkService",
                    request.getUrl(),
                    OpenNetHeaders.empty,
                    null,
                    new Exception("please implement OpenNetworkService"));
        }

        @Override
        public void cancel() {

        }

        @Override
        public OpenHostRequest getRequest() {
            return request;
        }
    }
}
