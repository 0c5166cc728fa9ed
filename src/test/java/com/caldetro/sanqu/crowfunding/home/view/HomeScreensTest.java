/*
 * Starts home-area screens directly by intent and checks what each shows. WebViewActivity loads
 * the given url under the given title, registers a "jsObj" bridge, and shows a loading dialog that
 * closes at full progress. BaiduMapActivity puts one marker on the passed dealer and follows the
 * user's location fixes. HotActivity, SearchHistroyActivity and BusinessDetailActivity only need
 * to open with their layouts.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.model.domain.BaiduResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home area's screens that show one thing: a web page, a map, and the ones nothing starts. */
public class HomeScreensTest extends AppTestCase {

    @Test
    public void theWebViewShowsThePageOfTheUrlUnderTheTitle() {
        // The url points at the test server, and the same string must come back as the last loaded
        // url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", server.baseUrl() + "/advert/1").putExtra("title", "推荐");
        WebViewActivity screen = start(WebViewActivity.class, intent);
        assertTrue(texts(screen.findViewById(R.id.pt)).contains("推荐"));
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/advert/1", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("jsObj"));
        // The dialog opened for loading stays up until the chrome client reports progress 100,
        // which the test calls by hand.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMapShowsTheDealersMarkerAndTheUsersLocation() {
        BaiduResult dealer = new BaiduResult();
        dealer.setLatitude(30.279);
        dealer.setLongitude(120.131);
        dealer.setName("蜀香川菜馆");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class).putExtra("baiduResult", dealer);
        BaiduMapActivity screen = start(BaiduMapActivity.class, intent);
        // Idling runs the main-thread work queued during start, so the marker and the location are
        // in place before the map is read.
        shadowOf(screen.getMainLooper()).idle();
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        // The dealer's marker must be the first overlay, carrying the name and coordinates from
        // the BaiduResult extra.
        Marker marker = (Marker) map.getOverlays().get(0);
        assertEquals("蜀香川菜馆", marker.getTitle());
        assertEquals(30.279, marker.getPosition().latitude, 0);
        assertEquals(120.131, marker.getPosition().longitude, 0);
        // The location stand-in's fix: 杭州市西湖区.
        assertTrue(map.isMyLocationEnabled());
        // Both the location layer and the camera target take the first fix's latitude, 30.2592.
        assertEquals(30.2592, map.getLocationData().latitude, 0);
        assertEquals(30.2592, map.getMapStatus().target.latitude, 0);
        screen.findViewById(R.id.img_center).performClick();
        // The center button moves the camera back to the user at zoom level 14.
        assertEquals(14, map.getMapStatus().zoom, 0);

        // A later fix moves the user's location on the map.
        System.setProperty("baidu.location.latitude", "30.27");
        try {
            // Restarting the client delivers a new fix, and the map's location data must move from
            // 30.2592 to 30.27.
            screen.mLocClient.start();
            shadowOf(screen.getMainLooper()).idle();
        } finally {
            System.clearProperty("baidu.location.latitude");
        }
        assertEquals(30.27, map.getLocationData().latitude, 0);
    }

    @Test
    public void hotSearchHistoryAndBusinessDetailOpenWithTheirLayouts() {
        HotActivity hot = start(HotActivity.class);
        assertTrue(texts(hot.findViewById(R.id.pt)).contains("热门活动"));
        // These two screens are only checked to stay open and to have set exactly one content
        // view.
        for (Class<? extends android.app.Activity> screen : new Class[]{SearchHistroyActivity.class, BusinessDetailActivity.class}) {
            android.app.Activity a = start(screen);
            assertFalse(a.isFinishing());
            assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        }
    }
}
