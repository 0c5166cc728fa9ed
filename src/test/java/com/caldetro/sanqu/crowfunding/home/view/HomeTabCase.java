package com.caldetro.sanqu.crowfunding.home.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.caldetro.sanqu.crowfunding.AppTestCase;
import com.caldetro.sanqu.crowfunding.HomeTestKit;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.evreto.comp.dialog.LoadingProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The app's home screen on one of its goods tabs (home or nationwide), as its tests see it, with a
 * stub server of its own (fresh from the seed) for the rounds the tests draw.
 */
abstract class HomeTabCase extends AppTestCase {
    HomeActivity home;
    Fragment tab;
    private StubServer own;

    @Before
    public void prepare() throws Exception {
        HomeTestKit.grantLocation();
        own = HomeTestKit.serve(false);
    }

    @After
    public void leave() {
        HomeTestKit.leave(own);
    }

    /** Starts the app's home screen, taps the tab and waits until it has loaded. */
    void start(int tabButton) throws Exception {
        home = start(HomeActivity.class);
        home.findViewById(tabButton).performClick();
        shadowOf(home.getMainLooper()).idle();
        tab = home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        waitUntil(this::loaded);
    }

    /** The chain of requests has ended (no progress dialog or spinner) and the bottom list is filled. */
    boolean loaded() {
        Dialog progress = ShadowDialog.getLatestDialog();
        return !(progress instanceof LoadingProgressDialog && progress.isShowing()) && latest().getAdapter() != null
                && list() != null && list().getAdapter() != null && !((SwipeRefreshLayout) view(R.id.swipe_refresh)).isRefreshing();
    }

    View view(int id) {
        return tab.getView().findViewById(id);
    }

    /** The latest results. */
    GridView latest() {
        return (GridView) view(R.id.gv_new_show);
    }

    /** The goods grid of the bottom tab on show. */
    GridView list() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            View page = f.getView();
            while (f.getUserVisibleHint() && page != null && page != tab.getView()) {
                page = page.getParent() instanceof View ? (View) page.getParent() : null;
            }
            if (page == tab.getView() && f != tab) {
                return (GridView) f.getView().findViewById(R.id.gv_kind);
            }
        }
        return null;
    }

    int bannerPages() {
        return ((ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getAdapter().getCount();
    }

    void clickBanner() {
        ((ViewGroup) ((ViewGroup) view(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
    }

    void clickCategory(int position) {
        ((AdapterView<?>) ((ViewGroup) view(R.id.automatic)).getChildAt(0)).performItemClick(null, position, position);
    }

    Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }
}
