package com.caldetro.sanqu.crowfunding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** What the home area's tests share: drawn rounds, a longer shop, gestures, the rows a list shows. */
public final class HomeTestKit {
    private HomeTestKit() {
    }

    /**
     * New users (10 person-times each, paid with their integral) buy every person-time left in the
     * goods' current round, so the server draws it. The test's session is kept.
     */
    public static void draw(long goodsId) throws Exception {
        String token = AppContext.getToken();
        Long uid = AppContext.getUid();
        for (int left = 1; left > 0; left -= 10) {
            AppTestCase.logIn();
            JsonObject round = JsonParser.parseString(AppTestCase.post("/goods/detail", null, Collections.singletonMap("goodsId", goodsId)))
                    .getAsJsonObject().getAsJsonObject("result").getAsJsonObject("activity");
            left = round.get("planTime").getAsInt() - round.get("haveTime").getAsInt();
            Map<String, Object> line = new HashMap<>();
            line.put("activityId", round.get("activityId").getAsLong());
            line.put("number", Math.min(left, 10));
            Map<String, Object> order = new HashMap<>();
            order.put("orderActivities", Collections.singletonList(line));
            order.put("userIntegral", true);
            AppTestCase.post("/activity/order/pay/page", AppContext.getToken(), order);
        }
        AppContext.setToken(token);
        AppContext.setUid(uid);
    }

    /**
     * Points the app and the tests' requests at a stub server of their own: with a fresh shop from the
     * seed, or with a shop of 12 goods (商品01..12, one person-time each) and 12 dealers (商家01..12),
     * all of classify 中餐 under 美食 (the dealers 0.1 km from 杭州市西湖区), for lists longer than a page. {@link #leave} stops it and returns
     * to the server used before.
     */
    public static StubServer serve(boolean twelve) throws Exception {
        if (twelve) {
            StringBuilder dealers = new StringBuilder(), goods = new StringBuilder();
            for (int i = 1; i <= 12; i++) {
                dealers.append(String.format("%s{id:%d,name:'商家%02d',classifyId:11,lati:30.26,longi:120.13}", i > 1 ? "," : "", i, i));
                goods.append(String.format("%s{id:%d,name:'商品%02d',dealerId:1,classifyId:11,planTime:1,banners:[],images:[]}", i > 1 ? "," : "", i, i));
            }
            File data = File.createTempFile("twelve", ".json");
            Files.write(data.toPath(), ("{adverts:[],classifies:[{id:1,name:'美食',children:[{id:11,name:'中餐'}]}],dealers:["
                    + dealers + "],goods:[" + goods + "]}").getBytes(StandardCharsets.UTF_8));
            System.setProperty("sanqu.server.data", data.getPath());
        }
        StubServer own = StubServer.start(0);
        System.clearProperty("sanqu.server.data");
        before.push(AppTestCase.server);
        use(own);
        return own;
    }

    public static void leave(StubServer own) {
        use(before.pop());
        own.stop();
    }

    private static final Deque<StubServer> before = new ArrayDeque<>();

    private static void use(StubServer s) {
        AppTestCase.server = s;
        System.setProperty("sanqu.server", s.baseUrl());
    }

    /** The location permissions the home tab asks for, granted earlier by the user. */
    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.LOCATION_HARDWARE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** Checks that the intent starts the screen, and gives it back. */
    public static Intent opens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of each row the list's adapter gives, rows " / "-joined. */
    public static String rows(AdapterView<?> list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.append(AppTestCase.texts(list.getAdapter().getView(i, null, list))).append(" / ");
        }
        return rows.toString();
    }

    /** A finger drawn down (dy > 0) or up over the view, as over a PullToRefreshView. */
    public static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1000 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
    }
}
