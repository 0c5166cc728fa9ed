/*
 * Tests the city picker that the home tab opens for a result. open starts it with a located
 * address and waits for the recommended cities to render. tags reads a flow layout's tags as " |
 * "-joined text, and search types words and taps the search button. The tests cover a recommended
 * pick and its result extras, search results, and the history: it keeps each term once with the
 * newest first, survives a new screen, searches again from a tag and can be cleared.
 */
package com.caldetro.sanqu.crowfunding.home.view.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;

import org.junit.Test;

public class LocationCityActivityTest extends DetailTestCase {

    /** The picker as the home tab opens it, with the located address. */
    private static LocationCityActivity open() throws Exception {
        LocationCityActivity activity = start(LocationCityActivity.class, new Intent().putExtra("addrDetail", "杭州市西湖区"));
        // The recommended tags appear asynchronously, so open waits for the first child.
        waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.fl_recommend)).getChildCount() > 0);
        return activity;
    }

    private static String tags(Activity activity, int flow) {
        return texts(activity.findViewById(flow));
    }

    private static void search(Activity activity, String words) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(words);
        activity.findViewById(R.id.tv_share).performClick();
    }

    @Test
    public void picksARecommendedCity() throws Exception {
        LocationCityActivity activity = open();
        assertEquals("杭州市 | 宁波市 | 广州市 | 深圳市 | ", tags(activity, R.id.fl_recommend));
        ((ViewGroup) activity.findViewById(R.id.fl_recommend)).getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent city = shadowOf(activity).getResultIntent();
        assertEquals("广州市", city.getStringExtra("city"));
        assertEquals(201, city.getLongExtra("cityId", 0));
    }

    @Test
    public void searchesKeepsAndClearsTheHistory() throws Exception {
        // The log-in is needed because the history is kept per user.
        logIn();
        final LocationCityActivity activity = open();
        // With no history yet, the clear button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_clear).getVisibility());
        search(activity, "州");
        waitUntil(() -> activity.findViewById(R.id.ll_search).getVisibility() == View.VISIBLE);
        assertEquals("杭州市 | 广州市 | ", tags(activity, R.id.fl_result));
        search(activity, "宁波");
        search(activity, "州");
        // Searching 州, then 宁波, then 州 again leaves 州 once, at the front: newest first, with no
        // duplicates.
        assertEquals("州 | 宁波 | ", tags(activity, R.id.fl_history));

        // The history survives the screen, and a tag of it searches again.
        final LocationCityActivity again = open();
        assertEquals("州 | 宁波 | ", tags(again, R.id.fl_history));
        ((ViewGroup) again.findViewById(R.id.fl_history)).getChildAt(1).performClick();
        waitUntil(() -> "宁波市 | ".equals(tags(again, R.id.fl_result)));
        ((ViewGroup) again.findViewById(R.id.fl_result)).getChildAt(0).performClick();
        assertEquals(102, shadowOf(again).getResultIntent().getLongExtra("cityId", 0));

        again.findViewById(R.id.btn_clear).performClick();
        assertEquals("", tags(again, R.id.fl_history));
        // Clearing also hides the button again.
        assertEquals(View.GONE, again.findViewById(R.id.btn_clear).getVisibility());
    }
}
