package com.caldetro.sanqu.crowfunding.home.view;

import static com.caldetro.sanqu.crowfunding.HomeTestKit.draw;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.lastToast;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.rows;
import static com.caldetro.sanqu.crowfunding.HomeTestKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.home.view.search.view.SearchResultActivity;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.newproduct.view.TabNewProductFm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TabHomeAllFmTest extends AppTestCase {
    private HomeActivity home;
    private TabHomeAllFm tab;

    @Before
    public void prepare() throws Exception {
        HomeTestKit.forgetToast();
        HomeTestKit.grantLocation();
    }

    /** Starts the app's home screen, taps the tab 全国 and waits until it has loaded. */
    private void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_rb_c).performClick();
        shadowOf(home.getMainLooper()).idle();
        tab = (TabHomeAllFm) home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        waitUntil(this::loaded);
    }

    private boolean loaded() {
        GridView list = list();
        return latest().getAdapter() != null && list != null && list.getAdapter() != null
                && !((SwipeRefreshLayout) view(R.id.swipe_refresh)).isRefreshing();
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private GridView latest() {
        return (GridView) view(R.id.gv_new_show);
    }

    /** The goods grid of the bottom tab on show. */
    private GridView list() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeBaseGetFragmentAll && f.getUserVisibleHint() && f.getView() != null) {
                return (GridView) f.getView().findViewById(R.id.gv_kind);
            }
        }
        return null;
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheWholeCountrysAdvertResultsCategoriesAndListsAndPullReloadsThem() throws Exception {
        draw(6);
        start();
        TextView city = (TextView) view(R.id.tv_location_city);
        assertEquals("全国", city.getText().toString());
        assertNull(city.getCompoundDrawables()[0]);
        // Only the advert for all places; 广州's drawn round.
        assertEquals(1, ((ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertTrue(rows(latest()), rows(latest()).startsWith("蓝牙耳机 Pro | 已揭晓 | "));
        assertTrue(texts(view(R.id.automatic)), texts(view(R.id.automatic)).startsWith("美食 | 数码 | 生活 | "));
        assertEquals("人气 | 剩余 | 最新 | 总需 | ", texts(view(R.id.sliding_tabs)));
        assertEquals(8, list().getAdapter().getCount());

        draw(3);
        ((SwipeRefreshLayout) view(R.id.swipe_refresh)).setRefreshing(true);
        tab.onRefresh();
        waitUntil(() -> rows(latest()).startsWith("珍珠奶茶"));
        waitUntil(this::loaded);
        assertEquals(8, list().getAdapter().getCount());
    }

    @Test
    public void itsBannerResultsCategoriesSearchShareAndListOpenTheirScreens() throws Exception {
        draw(6);
        start();
        ((ViewGroup) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/advert/1", web.getStringExtra("url"));

        latest().performItemClick(null, 0, 0);
        assertEquals(6L, next().getLongExtra("goods_id", 0));

        ((AdapterView<?>) ((ViewGroup) view(R.id.automatic)).getChildAt(0)).performItemClick(null, 1, 1);
        Intent kind = next();
        assertEquals(HomeKindAcitivty.class.getName(), kind.getComponent().getClassName());
        assertEquals(2L, kind.getLongExtra("class_id", 0));
        assertNotNull(kind.getSerializableExtra("home_filter"));
        assertNull(kind.getStringArrayExtra("cityIds"));

        EditText search = (EditText) view(R.id.edt_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", lastToast());
        search.setText("手机");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = next();
        assertEquals(SearchResultActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("手机", found.getStringExtra("content"));
        assertNull(found.getStringArrayExtra("cityIds"));

        view(R.id.tv_share).performClick();
        assertEquals(ShareOrderActivity.class.getName(), next().getComponent().getClassName());

        // The bottom list: a row opens its goods, its cart button asks to log in, then adds it.
        list().performItemClick(null, 0, 0);
        Intent detail = next();
        assertEquals(MerchartDetailActiivty.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getBooleanExtra("is_from_activity", true));
        View row = list().getAdapter().getView(0, null, list());
        row.findViewById(R.id.tv_in_car).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        logIn();
        row.findViewById(R.id.tv_in_car).performClick();
        waitUntil(() -> "1".contentEquals(((TextView) home.findViewById(R.id.tv_shopcar_number)).getText()));
        assertEquals("加入购物车成功", lastToast());

        view(R.id.rel_show_all).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof TabNewProductFm);
        assertFalse(tab.isVisible());
    }
}
