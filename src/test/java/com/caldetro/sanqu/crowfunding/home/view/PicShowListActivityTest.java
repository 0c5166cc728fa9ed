/*
 * Opens the picture-and-text page with goods 4 from the seed's current round. It checks the page's
 * tab labels, and that the goods' HTML body goes unchanged into the web view through
 * loadDataWithBaseURL.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;

import org.junit.Test;

public class PicShowListActivityTest extends DetailTestCase {

    @Test
    public void showsTheGoodsPicturesAndText() throws Exception {
        PicShowListActivity activity = start(PicShowListActivity.class, new Intent().putExtra("goods", current(4).getGoods()));
        String texts = texts(activity);
        assertTrue(texts, texts.contains("图文详情 | 正面 | 背面"));
        assertEquals("<p>全面屏，长续航。</p>",
                shadowOf((WebView) activity.findViewById(R.id.wb_btm)).getLastLoadDataWithBaseURL().data);
    }
}
