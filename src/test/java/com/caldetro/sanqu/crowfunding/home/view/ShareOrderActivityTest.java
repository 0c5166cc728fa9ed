/*
 * Checks the share-post list. For one round, posts are listed newest first: the later post 无图 is
 * row 0. Each row's photo grid opens the preview at the tapped photo, and each row opens its
 * author's center. For the user's own posts, a pull to refresh empties the list at once and then
 * reloads it. Row views are reused through getView to check that a recycled row drops the previous
 * post's photos.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityBaskRecord;

import org.junit.Test;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

public class ShareOrderActivityTest extends DetailTestCase {

    /**
     * Starts the screen and waits until the list holds exactly the expected number of rows, so
     * callers read a finished load.
     */
    private static ListView open(Intent intent, int rows) throws Exception {
        Activity activity = start(ShareOrderActivity.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.lv_content);
        waitUntil(() -> list.getCount() == rows);
        return list;
    }

    private static ViewGroup grid(View row) {
        return (ViewGroup) row.findViewById(R.id.iv_ngrid_layout);
    }

    @Test
    public void showsTheSharePostsOfARoundWithTheirPhotos() throws Exception {
        logIn();
        long activityId = draw(3);
        // Two share posts for the drawn round: the first has two seed photos, the second none.
        bask(activityId, "有图", "seed/goods-3.png", "seed/goods-3-a.png");
        bask(activityId, "无图");
        ListView list = open(new Intent().putExtra("activityId", activityId), 2);
        assertEquals("无图", ((ModelActivityBaskRecord) list.getItemAtPosition(0)).getTitle());
        String texts = texts(list);
        assertTrue(texts, texts.contains("有图 | 商品标题:珍珠奶茶 | 商品期号:"));

        // A row shown again for a post without photos no longer holds the other post's photos.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(2, grid(row).getChildCount());
        // Tapping the second photo records the preview intent; it is started later to check that
        // it opens at 2/2.
        grid(row).getChildAt(1).performClick();
        Intent preview = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        // Reusing that row for post 0, which has no photos, must leave its grid empty.
        assertEquals(0, grid(list.getAdapter().getView(0, row, list)).getChildCount());
        // and for an author without a head icon, it shows that author's name.
        ModelProfileMin plain = ((ModelActivityBaskRecord) list.getItemAtPosition(0)).getProfile();
        // The adapter's own item is changed, so the next getView draws from it.
        plain.setHeadIcon(null);
        plain.setNickname("无头像");
        assertEquals("无头像", text(list.getAdapter().getView(0, row, list), R.id.tv_name));

        // Tapping a photo pages through the post's photos from the tapped one.
        Activity photos = start(BGAPhotoPickerPreviewActivity.class, preview);
        assertTrue(texts(photos).startsWith("2/2"));

        // Tapping row 1 opens its author's center with the logged-in user's profile.
        list.performItemClick(null, 1, 0);
        Intent author = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals((long) AppContext.getUid(), ((ModelProfileMin) author.getSerializableExtra("modelProfileMin")).getUserId());
    }

    @Test
    public void showsTheUsersOwnSharePosts() throws Exception {
        logIn();
        bask(draw(3), "我的晒单");
        ListView list = open(new Intent().putExtra("isMineShareOder", true), 1);
        assertEquals("我的晒单", ((ModelActivityBaskRecord) list.getItemAtPosition(0)).getTitle());

        // A pull to refresh empties the list at once, then shows the reload.
        ((ShareOrderActivity) list.getContext()).onHeaderRefresh(null);
        assertEquals(0, list.getCount());
        waitUntil(() -> list.getCount() == 1);
    }
}
