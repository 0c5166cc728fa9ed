/*
 * Checks that two NetOpenUtils posts sent back to back each reach their own handler. A local HTTP
 * server echoes the posted body under result for /x and refuses /e with an error object. Its
 * address goes into the sanqu.server property, and the URLs are built from IP.getBaseUrl. The test
 * idles the main looper until both Recorders hold a message, then expects what 20 with the echo on
 * the first and NET_ERROR with the error's info on the second.
 */
package com.evreto.util.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evreto.storage.ApplicationCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetOpenUtilsTest {
    private HttpServer server;

    /** Collects what and obj of each message, on the main looper like a screen's netHandler. */
    private static class Recorder extends Handler {
        /**
         * Each entry joins what and obj with a colon, so a single string comparison checks both.
         */
        final List<String> got = new ArrayList<>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            got.add(msg.what + ":" + msg.obj);
        }
    }

    @After
    public void tearDown() {
        // Clearing the property keeps this run's port out of any later test that reads it.
        System.clearProperty("sanqu.server");
        server.stop(0);
    }

    @Test
    public void eachReplyReachesItsOwnHandlerAndRefusalsComeAsNetError() throws Exception {
        // /x answers {"result": <posted body>}; /e refuses with an error object.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The whole body is read first so that /x can echo it unchanged inside the result
                // object.
                String posted = read(exchange.getRequestBody());
                String reply = exchange.getRequestURI().getPath().equals("/e")
                        ? "{\"error\":{\"code\":\"auth.failed\",\"info\":\"密码错误\"}}"
                        : "{\"result\":" + posted + "}";
                // The header needs the byte count, and in UTF-8 each Chinese character of the info
                // text takes three bytes, so the count exceeds the String length.
                byte[] bytes = reply.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        System.setProperty("sanqu.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ApplicationCache.context = RuntimeEnvironment.getApplication();

        // Both requests are out before any reply is handled, so a reply must not take the later
        // request's handler or what.
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Distinct what codes 20 and 21 make any swap between the two calls show up in the
        // recorded entries.
        NetOpenUtils.getInstance().startPost(IP.getBaseUrl() + "/x", "{\"token\":\"t1\"}", 20, first);
        NetOpenUtils.getInstance().startPost(IP.getBaseUrl() + "/e", "{\"token\":\"t2\"}", 21, second);

        long deadline = System.currentTimeMillis() + 15000;
        // A timeout leaves a list empty, so the assertions below fail instead of the test hanging.
        while ((first.got.isEmpty() || second.got.isEmpty()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[20:{\"result\":{\"token\":\"t1\"}}]", first.got.toString());
        // The second handler is expected to get NET_ERROR in place of 21, with only the error's
        // info as obj rather than the whole reply.
        assertEquals("[" + NetOpenUtils.NET_ERROR + ":密码错误]", second.got.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character intact when it straddles two
        // 1024-byte reads.
        return buf.toString("UTF-8");
    }
}
