// Small working replacement for the Douyin SDK's response headers, looked up by any case.
package com.bytedance.sdk.open.aweme.core.net;

import java.util.Map;
import java.util.TreeMap;

public class OpenNetHeaders {
    public static final OpenNetHeaders empty = new OpenNetHeaders(null);
    private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public OpenNetHeaders(Map<String, String> values) {
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public String get(String name) {
        return values.get(name);
    }

    public String getLogId() {
        return get("x-tt-logid");
    }
}
