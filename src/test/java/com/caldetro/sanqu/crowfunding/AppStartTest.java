/*
 * Robolectric test that launching the app opens HomeActivity, with its tabs, location, categories,
 * sort options and first goods filled from the stub server.
 */
package com.caldetro.sanqu.crowfunding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldetro.sanqu.crowfunding.home.HomeActivity;

import org.junit.Test;

public class AppStartTest extends AppTestCase {

    @Test
    public void startsOnTheHomeTabFilledFromTheServer() throws Exception {
        Activity activity = StartApp.launch();

        assertTrue(activity instanceof HomeActivity);
        // texts joins the visible TextViews with " | ", so each check matches a run of adjacent
        // labels in layout order; the joined text also serves as the failure message.
        String texts = texts(activity);
        assertTrue(texts, texts.contains("首页 | 最新揭晓 | 全国 | 购物车 | 我的"));
        // The located district, the seed's top categories and the first goods of the popularity list.
        assertTrue(texts, texts.contains("西湖区 | 晒单 | 美食 | 数码 | 生活 | 最新揭晓"));
        assertTrue(texts, texts.contains("人气 | 剩余 | 最新 | 总需"));
        assertTrue(texts, texts.contains("麻辣香锅双人餐"));
    }
}
