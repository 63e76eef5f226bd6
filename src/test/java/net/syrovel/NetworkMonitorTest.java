/*
 * Exercises NetworkMonitor against a local HTTP server. Requests run through it, their responses
 * are checked, and the dysdk_network_monitor events it records are read back from EventTracker's
 * store. Other cases cover a refused connection, an upload path that is not measured, retries
 * through a registered OpenNetworkService that always throws, and the answer given after
 * DouYinOpenSdk.init. A fresh server is started before each test and stopped after it.
 */
package net.syrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import G2.ThreadUtils;
import I2.DouYinOpenSdk;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.sun.net.httpserver.HttpServer;

import event.EventTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import p2.CommonEvent;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free loopback port, which base then records.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The echo is the method, the body and the x-client-key header joined by colons, so a
            // test can see each one the monitor sent. A GET with no body gives two adjacent
            // colons.
            String body = exchange.getRequestMethod() + ":" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + ":" + exchange.getRequestHeaders().getFirst("x-client-key");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A fixed log id header, which the response exposes through getLogId and the metric
            // reports as x_tt_logid.
            exchange.getResponseHeaders().add("X-Tt-Logid", "log-1");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static OpenHostResponse execute(String url, String method, byte[] body) {
        return NetworkMonitor.getInstance(RuntimeEnvironment.getApplication())
                .execute(new OpenHostRequest(url, method, null, body));
    }

    private static List<JSONObject> metrics() throws Exception {
        // Posts a task through ThreadUtils.execute and waits for it to run before reading the
        // store. The metric events are expected to have been written by then.
        CountDownLatch reported = new CountDownLatch(1);
        ThreadUtils.execute(reported::countDown);
        reported.await();
        List<JSONObject> found = new ArrayList<>();
        for (CommonEvent event : EventTracker.store.readCommonEvents()) {
            if (event.eventName.equals("dysdk_network_monitor")) found.add(new JSONObject(event.params));
        }
        return found;
    }

    @Test
    public void requestsGoOutWithHeadersAndAreMeasured() throws Exception {
        OpenHostResponse get = execute(base + "/a?x=1", "GET", null);
        assertEquals(200, get.code);
        // The client key header is added by the monitor, although the request was built with no
        // headers.
        assertEquals("GET::YOUR_DOUYIN_CLIENT_KEY", new String(get.body, StandardCharsets.UTF_8));
        assertEquals("log-1", get.headers.getLogId());
        OpenHostResponse post = execute(base + "/b", "POST", "hi".getBytes(StandardCharsets.UTF_8));
        assertEquals("POST:hi:YOUR_DOUYIN_CLIENT_KEY", new String(post.body, StandardCharsets.UTF_8));

        List<JSONObject> metrics = metrics();
        // Both requests are measured, in call order. The url keeps the query string, while path
        // drops it.
        assertEquals(2, metrics.size());
        assertEquals(base + "/a?x=1", metrics.get(0).getString("url"));
        assertEquals("/a", metrics.get(0).getString("path"));
        assertEquals(1, metrics.get(0).getInt("is_success"));
        assertEquals("log-1", metrics.get(0).getString("x_tt_logid"));
    }

    @Test
    public void failuresBecomeResponsesAndUploadsAreNotMeasured() throws Exception {
        int closedPort;
        // Opening and then closing a socket yields a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        OpenHostResponse failed = execute("http://127.0.0.1:" + closedPort + "/c", "GET", null);
        // The failure comes back as a response with code -1 rather than as an exception.
        assertEquals(-1, failed.code);
        // Requests to the event upload path are not measured, so only the failed call leaves a
        // metric.
        execute(base + "/api/douyin/v1/client_event/upload_event/", "POST", new byte[0]);

        List<JSONObject> metrics = metrics();
        assertEquals(1, metrics.size());
        assertEquals(0, metrics.get(0).getInt("is_success"));
    }

    @Test
    public void failedCallsAreTriedThreeTimesInAll() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        OpenServiceManager.getInst().registerService(OpenNetworkService.class, request -> {
            calls.incrementAndGet();
            throw new IllegalStateException("offline");
        });
        assertEquals("offline", execute(base + "/d", "GET", null).message);
        // The throwing service is called three times in all, and its exception message is passed
        // on as the response message.
        assertEquals(3, calls.get());
    }

    @Test
    public void withoutNetworkServiceTheStubAnswers() {
        DouYinOpenSdk.init(new DouYinOpenSDKConfig.Builder()
                .context(RuntimeEnvironment.getApplication()).autoStartTracker(true).build());
        // After init, the request gets code -1 and a message asking for an OpenNetworkService
        // instead of the server's echo.
        OpenHostResponse response = execute(base + "/e", "GET", null);
        assertEquals(-1, response.code);
        assertTrue(response.message.contains("please implement OpenNetworkService"));
    }
}
