// Stand-in for the app's backend server (IP.getBaseUrl(), set by the system property
// sanqu.server), on the JDK's HTTP server: the app's POST paths, the Qiniu form upload at "/",
// the Alipay stand-in's payment notice, and GET of stored files (/files/<key>) and adverts.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    private final HttpServer http;
    private final Shop shop;
    private final Api api;
    private final Qiniu qiniu = new Qiniu();
    private final AtomicInteger answered = new AtomicInteger();

    private StubServer(int port) throws IOException {
        shop = new Shop(Paths.get(System.getProperty("sanqu.server.data", "stubs/stubserver/shop.json")));
        api = new Api(shop, qiniu);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.base = baseUrl();
        http.createContext("/", this::handle);
    }

    /** Starts a server with a fresh shop on the port (0 = a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    /** e.g. http://127.0.0.1:8080, the value for the sanqu.server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Shop shop() {
        return shop;
    }

    /** How many requests it has answered so far. */
    public int answered() {
        return answered.get();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("sanqu.server.port", 8080));
        System.out.println("[stub server] listening on " + s.baseUrl() + " (run the app with -Dsanqu.server=" + s.baseUrl() + ")");
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            boolean post = "POST".equals(x.getRequestMethod());
            byte[] body = read(x.getRequestBody());
            String ip = x.getRemoteAddress().getAddress().getHostAddress();
            if (post && "/".equals(path)) {
                Object[] r;
                synchronized (shop) {
                    r = qiniu.upload(x.getRequestHeaders().getFirst("Content-Type"), body, shop.files);
                }
                x.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
                reply(x, (Integer) r[0], "application/json", ((String) r[1]).getBytes(StandardCharsets.UTF_8));
            } else if (post && "/alipay/notify".equals(path)) {
                reply(x, 200, "application/json;charset=utf-8", alipay(new String(body, StandardCharsets.UTF_8), ip).getBytes(StandardCharsets.UTF_8));
            } else if (post) {
                String json = api.call(path, new String(body, StandardCharsets.UTF_8), ip);
                reply(x, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(x, URLDecoder.decode(path.substring("/files/".length()), "UTF-8"));
            } else if (path.startsWith("/advert/")) {
                advert(x, path.substring("/advert/".length()));
            } else {
                reply(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
            answered.incrementAndGet();
        }
    }

    /** {"out_trade_no": order or recharge number, "total_amount": "12.00"}: that trade is paid. */
    private String alipay(String body, String ip) {
        try {
            // Takes the payment notice as a JSON body and checks no signature, unlike Alipay's
            // real asynchronous notice, which arrives form-encoded and signed.
            JsonObject n = JsonParser.parseString(body).getAsJsonObject();
            shop.alipayPaid(n.get("out_trade_no").getAsString(), n.get("total_amount").getAsString(), ip);
            return "{\"result\":true}";
        } catch (Shop.Refusal r) {
            return api.error(r.code, r.getMessage());
        } catch (RuntimeException e) {
            return api.error("request.invalid", "请求数据有误");
        }
    }

    private void file(HttpExchange x, String key) throws IOException {
        byte[] data;
        synchronized (shop) {
            data = shop.files.get(key);
            if (data == null && key.startsWith("seed/") && key.endsWith(".png")) shop.files.put(key, data = placeholder(key));
        }
        if (data == null) {
            reply(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(x, 200, key.endsWith(".png") ? "image/png" : key.endsWith(".html") ? "text/html;charset=utf-8" : "image/jpeg", data);
        }
    }

    /** A plain square of one colour for a seed image, the colour taken from its name. */
    private static byte[] placeholder(String key) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int y = 0; y < 160; y++) for (int i = 0; i < 160; i++) img.setRGB(i, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The page an advert links to: its title and image. */
    private void advert(HttpExchange x, String id) throws IOException {
        for (Rows.Advert a : shop.adverts) {
            if (String.valueOf(a.id).equals(id)) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h2>" + a.title
                        + "</h2><img src=\"" + api.url(a.image) + "\" width=\"100%\"></body></html>";
                reply(x, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        reply(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange x, int status, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(data);
        }
    }
}
