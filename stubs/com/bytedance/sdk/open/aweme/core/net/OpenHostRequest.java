// Small working replacement for the Douyin SDK's request: url, method, headers and body.
package com.bytedance.sdk.open.aweme.core.net;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class OpenHostRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final byte[] body;

    public OpenHostRequest(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return Uri.parse(url).getHost();
    }

    public String getPath() {
        return Uri.parse(url).getPath();
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
