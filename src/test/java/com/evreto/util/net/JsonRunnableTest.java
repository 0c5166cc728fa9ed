/*
 * Serves an empty 200 reply from a local HTTP server and checks that a JsonRunnable aimed at it
 * sends exactly one message, with what -2, to a main-looper handler. It also checks that the
 * latest dialog, shown once the request starts, is no longer showing at the end.
 */
package com.evreto.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evreto.storage.ApplicationCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonRunnableTest {

    @Test
    public void anEmptyReplyClosesTheLoadingDialog() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress, so runs
        // never clash on a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 tells HttpServer there is no response body, so the client gets
                // headers only.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        ApplicationCache.context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final List<Integer> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        try {
            // Only the constructor is called; the test expects it to start the request by itself.
            new JsonRunnable(handler, "http://127.0.0.1:" + server.getAddress().getPort() + "/goods", "{}", 3);
            Dialog loading = ShadowDialog.getLatestDialog();
            long deadline = System.currentTimeMillis() + 15000;
            // Messages to the main looper run only when Robolectric idles it, so the loop idles
            // and sleeps for up to 15 seconds until the reply's message arrives.
            while (got.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Comparing the list's string pins both the value -2 and the fact that exactly one
            // message came.
            assertEquals("[-2]", got.toString());
            assertFalse(loading.isShowing());
        } finally {
            // Stopping with delay 0 frees the port even when an assertion above fails.
            server.stop(0);
        }
    }
}
