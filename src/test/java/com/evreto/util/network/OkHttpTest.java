/*
 * Checks that OkHttp.get and OkHttp.post report a failed request to the caller's handler as what
 * 1028, not the what the caller passed. A local server answering 500 covers an error status, and
 * once it is stopped, a refused connection. waitFor idles the main looper until the list reaches a
 * given size or 15 seconds pass.
 */
package com.evreto.util.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evreto.storage.ApplicationCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OkHttpTest {

    @Test
    public void anErrorStatusOrNoServerReachesTheHandlerAsNetFailed() throws Exception {
        // Every path answers 500 with a body the app never reads.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = "{\"error\":\"busy\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(500, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        ApplicationCache.context = RuntimeEnvironment.getApplication();
        final List<Integer> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // The callers pass 7 and 8, yet the assertion wants 1028 for every message.
        OkHttp.get(url + "/goods", handler, 7);
        OkHttp.post(url + "/order", "{}", handler, 8);
        // Waiting for both messages before stopping the server makes sure these two requests were
        // answered with 500 rather than refused.
        waitFor(got, 2);
        server.stop(0);
        // No server at all: the failure's toast must not stop the message.
        OkHttp.get(url + "/goods", handler, 7);
        waitFor(got, 3);
        // One 1028 is expected per request: two for the 500 replies and one for the refused call.
        assertEquals("[1028, 1028, 1028]", got.toString());
    }

    /**
     * Returns quietly on timeout, and the caller's assertEquals then reports the shortfall.
     */
    private static void waitFor(List<Integer> got, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (got.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the network threads time to work between idle rounds.
            Thread.sleep(20);
        }
    }
}
