package o2;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's network service: each call sends its request over HttpURLConnection.
 */
public class NetworkServiceImpl implements OpenNetworkService {

    @Override
    public IOpenHostNetCall newCall(OpenHostRequest request) {
        return new HttpCall(request);
    }

    public static class HttpCall implements IOpenHostNetCall {
        private final OpenHostRequest request;
        private volatile HttpURLConnection connection;

        public HttpCall(OpenHostRequest request) {
            this.request = request;
        }

        @Override
        public OpenHostResponse execute() throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection = conn;
            try {
                conn.setRequestMethod(request.getMethod());
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.getBody() != null) {
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(request.getBody());
                    }
                }
                int code = conn.getResponseCode();
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
                    // The status line comes under a null name.
                    if (field.getKey() != null && !field.getValue().isEmpty()) {
                        headers.put(field.getKey(), field.getValue().get(0));
                    }
                }
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        stream.transferTo(body);
                    }
                }
                return new OpenHostResponse(code, conn.getResponseMessage(), request.getUrl(), new OpenNetHeaders(headers), body.toByteArray(), null);
            } finally {
                conn.disconnect();
            }
        }

        @Override
        public void cancel() {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }

        @Override
        public OpenHostRequest getRequest() {
            return request;
        }
    }
}
