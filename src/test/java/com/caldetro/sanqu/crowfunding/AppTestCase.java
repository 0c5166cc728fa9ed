package com.caldetro.sanqu.crowfunding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.misavan.webcommon.model.ModelJsonRequest;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.session.AccountSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * What the app's tests share: one stub server for the JVM (started before the app, which reads its
 * address), a fresh session for each test, a signed-up user, waiting for the server's replies, and
 * starting screens and reading what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("sanqu.server", server.baseUrl());
        }
    }

    @Before
    public void freshSession() throws Exception {
        // Both keep what the previous test's app left: its preferences and its screens' subscriptions.
        SharedPreferencesUtils.sharedPreferences = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        forgetToasts();
    }

    /**
     * Forgets the toasts shown; ToastUtils also skips a message equal to the one it showed within two
     * seconds, maybe in the previous test.
     */
    protected static void forgetToasts() throws Exception {
        Field last = ToastUtils.class.getDeclaredField("old_msg");
        last.setAccessible(true);
        last.set(null, "");
        ShadowToast.reset();
    }

    /** The text of the latest toast, a plain one or ToastUtils' own view (txt_content); null before any. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View content = toast.getView() == null ? null : toast.getView().findViewById(com.evreto.andbaselibrary.R.id.txt_content);
        return content != null ? ((TextView) content).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The screen created, started and resumed with the intent (Robolectric's setup()). */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The texts of the visible TextViews, in order, joined by " | ". */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The visible texts of an activity, " | "-joined. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The first visible view under root showing exactly this text. */
    protected static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, while replies come from the server, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // e.g. a list that is still empty while it reloads
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Posts a request to the stub server as the app does and returns the reply text. */
    protected static String post(String path, String token, Object data) throws Exception {
        ModelJsonRequest request = new ModelJsonRequest();
        request.setToken(token);
        request.setData(data);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /**
     * Signs a new user up with the code the server keeps for the mobile, and stores the session as
     * LoginActivity does. Returns the mobile; the password is "123456".
     */
    protected static String logIn() throws Exception {
        String mobile = "139" + (10000000 + new Random().nextInt(89999999));
        Map<String, Object> data = new HashMap<>();
        data.put("authValue", mobile);
        data.put("valueTypeCode", "mobile");
        data.put("pendingTypeCode", "auth.confirm.mobile");
        post("/verify/code/send", null, data);
        data.put("verificationCode", server.shop().code(mobile, "auth.confirm.mobile"));
        post("/verify/code/check", null, data);
        data.put("authPwd", "123456");
        String reply = post("/auth/signup", null, data);
        AccountSession account = ModelJsonResult.fromJson(reply).getResult(AccountSession.class);
        AppContext.setToken(account.getToken().getToken());
        AppContext.setUid(account.getUserId());
        AppContext.setUserInfo(reply);
        AppContext.setPhone(mobile);
        AppContext.setBeans(account.getIntegral());
        return mobile;
    }
}
