/*
 * Robolectric tests that run a JDK HttpServer on a free loopback port and point the app at it
 * through the app.server system property. The handler records each request's method, URI and body,
 * then answers 200 with the JSON held in reply, which each test sets before its call. Outcome
 * captures the callback; await pumps the main looper so callbacks posted there run, giving up
 * after 10 s. The last test exercises HttpUrlConfig's static preReqUrlMap without any network
 * call.
 */
package com.elnedex.superclass.server.myrequst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinotia.base.callback.RequestCallback;
import com.elnedex.superclass.ad.model.AdProperty;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Server calls reach a local server through the app.server setting (host:port).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUtilTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence AtomicReference.
     */
    private final AtomicReference<String> requestLine = new AtomicReference<>();
    private final AtomicReference<String> requestBody = new AtomicReference<>();
    /**
     * Written by the test thread and read by the handler thread, so it is volatile.
     */
    private volatile String reply;

    /** What a callback was given: "ok" with the result, or the failure code. */
    static class Outcome<T> implements RequestCallback<T> {
        /**
         * Volatile so a write from any thread is seen by the await loop.
         */
        volatile T result;
        volatile String failCode;
        volatile boolean done;

        @Override
        public void onSuccess(T t) {
            result = t;
            done = true;
        }

        @Override
        public void onFailed(String code, String msg) {
            failCode = code;
            done = true;
        }

        /**
         * Polls every 10 ms for at most 10000 ms, and fails with "callback not called" if neither
         * callback set done.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("callback not called", done);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestLine.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read before replying so that requestBody holds what the client
            // sent.
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            requestBody.set(body.toString(StandardCharsets.UTF_8.name()));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the UTF-8 byte count, which can exceed the character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // This must be set before any ServerUtil call, and stopServer clears it so it does not
        // leak into later tests.
        System.setProperty("app.server", "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        server.stop(0);
    }

    @Test
    public void plainCallGetsTheParsedResult() throws Exception {
        // A 200 code with a two-element list parses into two AdProperty items. The call is a POST
        // whose body carries appKey.
        reply = "{\"code\":\"200\",\"msg\":\"10000\",\"msgDetail\":\"\",\"result\":[{\"position\":\"splash\"},{\"position\":\"feed\"}]}";
        Outcome<List<AdProperty>> outcome = new Outcome<>();
        ServerUtil.getAdProperty(RuntimeEnvironment.getApplication(), outcome);
        outcome.await();

        assertNull(outcome.failCode);
        assertEquals(2, outcome.result.size());
        assertEquals("feed", outcome.result.get(1).getPosition());
        assertEquals("POST /appmanage/adProperty", requestLine.get());
        assertTrue(requestBody.get().contains("appKey=YOUR_APP_KEY"));
    }

    @Test
    public void serverErrorCodeReachesTheFailurePath() throws Exception {
        // A non-200 code goes to onFailed, with the msg field 12001 as the failure code and no
        // result.
        reply = "{\"code\":\"400\",\"msg\":\"12001\",\"msgDetail\":\"bad\",\"result\":null}";
        Outcome<List<AdProperty>> outcome = new Outcome<>();
        ServerUtil.getAdProperty(RuntimeEnvironment.getApplication(), outcome);
        outcome.await();

        assertEquals("12001", outcome.failCode);
        assertNull(outcome.result);
    }

    @Test
    public void encryptedResultFailsThroughTheCallback() throws Exception {
        // The result here is a string where a list is expected, and the call fails through the
        // callback with code 1202.
        reply = "{\"code\":\"200\",\"msg\":\"10000\",\"msgDetail\":\"\",\"result\":\"00112233445566778899aabbccddeeff\"}";
        Outcome<List<Object>> outcome = new Outcome<>();
        // The raw cast lets an Outcome of List<Object> be passed whatever element type getVipGoods
        // declares.
        ServerUtil.getVipGoods((RequestCallback) outcome);
        outcome.await();

        assertEquals("GET /xueba/pay/goodsInfo", requestLine.get());
        assertEquals("1202", outcome.failCode);
    }

    @Test
    public void retryUrlsStayWholeAndOnlyTheirOwnSuccessClearsThem() {
        // The map is static and shared by every test in the JVM, so it is cleared first.
        HttpUrlConfig.preReqUrlMap.clear();
        // an https address has no backup base, so a second request keeps the address
        HttpUrlConfig.getNewUrlByDefUrl(HttpUrlConfig.URL_GET_VIP_PREPAY);
        assertEquals(HttpUrlConfig.URL_GET_VIP_PREPAY, HttpUrlConfig.getNewUrlByDefUrl(HttpUrlConfig.URL_GET_VIP_PREPAY));

        HttpUrlConfig.getNewUrlByDefUrl(HttpUrlConfig.URL_POST_QA_RESULT);
        HttpUrlConfig.getNewUrlByDefUrl(HttpUrlConfig.URL_GET_QA_INFOS);
        // Success reported for the URL with a query appended removes its base entry, while the
        // other pending URL stays.
        HttpUrlConfig.removeReqSuccessUrl(HttpUrlConfig.URL_GET_QA_INFOS + "?page=1");
        assertTrue(HttpUrlConfig.preReqUrlMap.containsKey(HttpUrlConfig.URL_POST_QA_RESULT));
        assertFalse(HttpUrlConfig.preReqUrlMap.containsKey(HttpUrlConfig.URL_GET_QA_INFOS));
        // an address that the request extends by a path is cleared by its success
        String byId = "http://www.appserver.example:18080/ztcg/user/info/id/";
        HttpUrlConfig.getNewUrlByDefUrl(byId);
        // The same applies when the request extends the address by a path segment.
        HttpUrlConfig.removeReqSuccessUrl(byId + "u-1");
        assertFalse(HttpUrlConfig.preReqUrlMap.containsKey(byId));
    }
}
