/*
 * Runs each outgoing request through an interceptor chain and reports its outcome as a tracking
 * event. execute delegates to doExecute, which builds the chain from the shared static
 * interceptors plus a header and a retry interceptor. doExecute turns any thrown exception into a
 * failure response. It then passes the result and the start time to reportMetrics, which sends the
 * event on a background thread.
 */
package net.syrovel;

import A2.HeaderInterceptor;
import A2.InterceptorChain;
import A2.RetryInterceptor;

import G2.Logger;
import G2.ThreadUtils;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

import event.EventTracker;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor {

    public static volatile NetworkMonitor instance;
    public Context appContext;

    public static volatile CopyOnWriteArrayList interceptors = new CopyOnWriteArrayList();
    public static volatile Map cache = new ConcurrentHashMap();

    public NetworkMonitor(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return that same instance and ignore
     * their argument.
     */
    public static NetworkMonitor getInstance(Context appContext) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(appContext);
                }
            }
        }
        return instance;
    }

    public final void reportMetrics(OpenHostRequest openHostRequest, OpenHostResponse openHostResponse, long requestStart) {
        // End time is taken on the calling thread before the task is queued, so waiting for the
        // background thread does not inflate total_duration.
        long requestEnd = System.currentTimeMillis();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                OpenNetHeaders headers = openHostResponse.headers;
                String logId = null;
                if (headers != null) {
                    logId = headers.getLogId();
                }
                // Requests to the event upload path are skipped, so uploads of tracking events do
                // not themselves produce monitoring events.
                if (openHostRequest.getPath() != null && openHostRequest.getPath().startsWith("/api/douyin/v1/client_event/upload_event/")) {
                    return;
                }
                new EventTracker.EventBuilder("dysdk_network_monitor")
                        .add("url", openHostRequest.getUrl())
                        .add("host", openHostRequest.getHost())
                        .add("method", openHostRequest.getMethod())
                        .add("path", openHostRequest.getPath())
                        .add("is_success", openHostResponse.isSuccessful() ? 1 : 0)
                        .add("x_tt_logid", logId)
                        .add("total_duration", requestEnd - requestStart)
                        .build()
                        .send();
            }
        });
    }

    /**
     * 执行请求
     */
    public OpenHostResponse execute(OpenHostRequest request) {
        return doExecute(request);
    }

    public final OpenHostResponse doExecute(OpenHostRequest request) {
        OpenHostResponse response;
        long requestStart = System.currentTimeMillis();
        try {
            // A fresh list per call keeps the two per-request interceptors out of the shared list;
            // shared interceptors come first and the retry interceptor last.
            List interceptors = new LinkedList();
            if (NetworkMonitor.interceptors != null) {
                interceptors.addAll(NetworkMonitor.interceptors);
            }
            interceptors.add(new HeaderInterceptor());
            interceptors.add(new RetryInterceptor());
            InterceptorChain interceptorChain = new InterceptorChain(interceptors, 0, request);
            response = interceptorChain.proceed(request);
        } catch (Exception e) {
            // Code -1 with the exception's message and empty headers marks a failure, the same
            // shape StubNetCall returns.
            response = new OpenHostResponse(-1, e.getMessage(), request.getUrl(), OpenNetHeaders.empty, null, e);
            Logger.error("", e);
        }
        // Runs after both the normal and the exception path, so failed requests are reported too.
        reportMetrics(request, response, requestStart);
        return response;
    }
}
