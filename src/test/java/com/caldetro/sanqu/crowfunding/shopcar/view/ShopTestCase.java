package com.caldetro.sanqu.crowfunding.shopcar.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.view.MerchartDetailActiivty;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.utils.AppContext;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the cart, order and address tests share: opening screens as their callers do and reading them. */
abstract class ShopTestCase extends AppTestCase {

    @Before
    public void forgetThePreviousTest() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static void waitFor(Activity activity, String text) throws Exception {
        waitUntil(() -> texts(activity).contains(text));
    }

    static View row(Activity activity, int index) {
        return ((ListView) activity.findViewById(R.id.lv_content)).getChildAt(index);
    }

    static void tapRow(Activity activity, int index) {
        ((ListView) activity.findViewById(R.id.lv_content)).performItemClick(row(activity, index), index, 0);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void addToCart(long goodsId) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("goodsId", goodsId);
        post("/user/goods/cart/add", AppContext.getToken(), data);
    }

    /** The home screen showing the cart tab, once the cart has come back. */
    static HomeActivity cartTab(String waitFor) throws Exception {
        // As at the app's start (an earlier test's cart tab has cleared it).
        ShopCarCtrl.isShopCarChange = true;
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((RadioButton) home.rgs.getChildAt(3)).setChecked(true);
        waitFor(home, waitFor);
        return home;
    }

    /** The goods detail as a cart row opens it, loaded. */
    static MerchartDetailActiivty detail(long goodsId) throws Exception {
        Intent intent = new Intent().putExtra("is_from_activity", false).putExtra("goods_id", goodsId);
        MerchartDetailActiivty detail = start(MerchartDetailActiivty.class, intent);
        waitFor(detail, "总需");
        return detail;
    }

    /** The intent with which the cart's checkout opens the order page for all the cart's rows. */
    static Intent checkout() throws Exception {
        HomeActivity home = cartTab("去结算");
        home.findViewById(R.id.tv_bill).performClick();
        return nextForResult(home);
    }

    /** The intent with which the goods detail opens the order page for one round (state 2). */
    static Intent joinRound(long goodsId) throws Exception {
        MerchartDetailActiivty detail = detail(goodsId);
        detail.findViewById(R.id.btn_get_baby).performClick();
        return nextForResult(detail);
    }

    /** The intent with which the goods detail opens the order page to buy the goods (state 3). */
    static Intent buyGoods(long goodsId) throws Exception {
        MerchartDetailActiivty detail = detail(goodsId);
        detail.findViewById(R.id.btn_buy_imdeciate).performClick();
        return started(detail, OrderConfirmActivity.class);
    }

    static void addAddress(String realName) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("province", 1);
        data.put("city", 101);
        data.put("county", 10101);
        data.put("detailedAddre", "文三路1号");
        data.put("mobilePhone", "13912345678");
        data.put("realName", realName);
        post("/customer/address/create", AppContext.getToken(), data);
    }

    /** The latest started screen of the class, waiting for it and passing over the screens started before it. */
    static Intent started(Activity from, Class<?> screen) throws Exception {
        Intent[] found = {null};
        waitUntil(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static Intent nextForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Points the app at a server whose area lookup answers each parent areaId ("" for none) from
     * areas: one province with two cities, whose districts come back as no list until a test puts
     * them. {@link #leave} returns to the stub server.
     */
    static HttpServer areaServer(Map<String, String> areas) throws IOException {
        areas.put("", "[{\"id\":1,\"name\":\"浙江省\"}]");
        areas.put("1", "[{\"id\":101,\"name\":\"杭州市\"},{\"id\":102,\"name\":\"宁波市\"}]");
        areas.put("101", "null");
        areas.put("102", "null");
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/public/areas", exchange -> {
            Matcher id = Pattern.compile("\"areaId\":(\\d+)")
                    .matcher(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] reply = ("{\"result\":" + areas.get(id.find() ? id.group(1) : "") + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        own.start();
        System.setProperty("sanqu.server", "http://127.0.0.1:" + own.getAddress().getPort());
        return own;
    }

    static void leave(HttpServer own) {
        System.setProperty("sanqu.server", server.baseUrl());
        own.stop(0);
    }
}
