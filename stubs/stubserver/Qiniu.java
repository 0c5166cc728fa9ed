// Stand-in for Qiniu cloud storage: issues upload tokens (accessKey:sign:policy) and takes the
// form upload of qiniu-android-sdk (multipart fields key, token, file) at the server's root.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Qiniu {
    private static final String ACCESS_KEY = "sanqu-stub";
    private final byte[] secret = new byte[20];

    Qiniu() {
        new SecureRandom().nextBytes(secret);
    }

    String token() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "sanqu");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private boolean valid(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        if (p.length != 3 || !p[0].equals(ACCESS_KEY) || !p[1].equals(sign(p[2]))) return false;
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    /** Stores the posted file under its key; returns {status, JSON body} as the SDK reads them. */
    Object[] upload(String contentType, byte[] body, Map<String, byte[]> files) throws Exception {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        Map<String, byte[]> form = b.find() ? parts(body, b.group(1)) : new HashMap<String, byte[]>();
        JsonObject reply = new JsonObject();
        byte[] token = form.get("token"), file = form.get("file");
        if (token == null || !valid(new String(token, StandardCharsets.UTF_8))) {
            reply.addProperty("error", "bad token");
            return new Object[]{401, reply.toString()};
        }
        if (file == null || file.length == 0) {
            reply.addProperty("error", "file is empty");
            return new Object[]{400, reply.toString()};
        }
        // The hash is the URL-safe Base64 of the bare SHA-1 digest, while Qiniu's own etag puts a
        // 0x16 byte in front of the digest for files up to 4 MB, so hashes from this stub never
        // match the ones the service returns.
        String hash = b64(MessageDigest.getInstance("SHA-1").digest(file));
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
        // An existing key is overwritten without complaint, while Qiniu, under a bucket-only scope
        // such as this token's, refuses a different file under a key that is already taken with a
        // file-exists error.
        files.put(key, file);
        reply.addProperty("key", key);
        reply.addProperty("hash", hash);
        return new Object[]{200, reply.toString()};
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> out = new HashMap<>();
        byte[] open = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        int pos = indexOf(body, open, 0);
        while (pos >= 0) {
            int start = pos + open.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            Matcher m = name.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) out.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, end));
            pos = end + 2;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
