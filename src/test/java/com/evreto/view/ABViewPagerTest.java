/*
 * Checks ABViewPager's auto-scroll timing with five pages. Calling show twice must still move only
 * one page per interval. Taking the pager off its parent must pause the scrolling until it is
 * attached again.
 */
package com.evreto.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.evreto.storage.ApplicationCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ABViewPagerTest {

    @Test
    public void autoScrollRunsOnceWhileOnScreenAndPausesWhileOff() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationCache.context = activity;
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ABViewPager pager = new ABViewPager(activity);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            pages.add(new View(activity));
        }
        // Five blank views are enough, since only the page index is checked.
        pager.addView(pages);
        pager.setAutoScroll();
        pager.show();
        pager.show();
        parent.addView(pager);

        // One page every 2 seconds: one move after 3 seconds, not one from each show().
        Thread.sleep(3000);
        assertEquals(1, pager.getCurPage());
        // Detached for another 3 seconds, the page is expected to stay at 1.
        parent.removeView(pager);
        Thread.sleep(3000);
        assertEquals(1, pager.getCurPage());
        parent.addView(pager);
        Thread.sleep(3000);
        // Once the pager is attached again, one more interval moves it to page 2.
        assertEquals(2, pager.getCurPage());
        parent.removeView(pager);
    }
}
