/*
 * Opens each PopwindowCtrl popup over a bare Activity whose content is an empty FrameLayout used
 * as the anchor. The test then taps the popup's views and compares the values the callbacks
 * collect in picked. popup always returns the latest popup window the application has seen, so
 * after each show it refers to the one just opened.
 */
package com.caldetro.sanqu.crowfunding.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.R;
import com.evreto.storage.ApplicationCache;
import com.evreto.userage.domain.BaseSimpleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The popups of the photo source, the list filters and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class PopwindowCtrlTest {
    private Activity activity;
    private View anchor;
    /**
     * Collects, in order, every value the popups pass to their callbacks.
     */
    private final List<Integer> picked = new ArrayList<>();

    @Before
    public void screen() {
        // setup takes the activity through create, start and resume before any popup is shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        ApplicationCache.context = activity;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void click(int id) {
        popup().getContentView().findViewById(id).performClick();
    }

    @Test
    public void photoSourceAnswersCameraOrAlbumAndCancelAnswersNothing() {
        PopwindowCtrl.showPhotoPopwindow(activity, anchor, picked::add);
        assertEquals("拍照", ((TextView) popup().getContentView().findViewById(R.id.txt_a)).getText());
        // Choosing the camera answers and dismisses the popup.
        click(R.id.rel_a);
        assertFalse(popup().isShowing());
        PopwindowCtrl.showPhotoPopwindow(activity, anchor, picked::add);
        click(R.id.rel_b);
        PopwindowCtrl.showPhotoPopwindow(activity, anchor, picked::add);
        // Cancel only dismisses, so picked ends with exactly the camera and album answers.
        click(R.id.rel_c);
        assertFalse(popup().isShowing());
        assertEquals(List.of(PopwindowCtrl.PHOTO_TYPE_TAKE, PopwindowCtrl.PHOTO_TYPE_CHOOSE), picked);
    }

    @Test
    public void filterListsItsItemsAndAnswersTheTappedOne() {
        List<BaseSimpleItem> items = new ArrayList<>();
        for (String title : new String[]{"距离最近", "人气最高"}) {
            BaseSimpleItem item = new BaseSimpleItem();
            item.setTitle(title);
            items.add(item);
        }
        PopwindowCtrl.showFilterPopupWindow(activity, anchor, items, picked::add);
        ListView list = (ListView) popup().getContentView().findViewById(R.id.lv_content);
        // Idling lets the ListView lay out its rows; until then, getChildAt returns null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("人气最高", ((TextView) list.getChildAt(1).findViewById(R.id.txt_title)).getText());
        // Tapping the second row answers its position 1 and closes the popup.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(List.of(1), picked);
        assertFalse(popup().isShowing());
    }

    @Test
    public void shareSheetSharesThroughWeChatOrUMeng() {
        PopwindowCtrl.showSharePopupWindow(activity, anchor, null);
        // Sharing through WeChat closes the sheet.
        click(R.id.tv_share_wechat);
        assertFalse(popup().isShowing());
        PopwindowCtrl.showSharePopupWindow(activity, anchor, null);
        click(R.id.tv_share_qq);
        // Idling lets the cancel toast posted by the QQ share appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("QQ 分享取消了", ShadowToast.getTextOfLatestToast());
        assertFalse(popup().isShowing());
    }
}
