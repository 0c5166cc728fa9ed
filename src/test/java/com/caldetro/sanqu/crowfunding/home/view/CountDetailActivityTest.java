/*
 * Checks the screen that shows how a drawn round's lucky number was worked out against the
 * server's count detail, and for an open round the waiting texts. open() starts
 * CountDetailActivity with the activity_id extra and waits until its list of entries has rows, so
 * the texts read afterwards come from the loaded reply.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelActivityCountDetail;
import com.misavan.appservice.model.product.ModelActivityRecordCardinal;
import com.misavan.webcommon.model.ModelJsonResult;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class CountDetailActivityTest extends DetailTestCase {

    private static CountDetailActivity open(long activityId) throws Exception {
        CountDetailActivity activity = start(CountDetailActivity.class, new Intent().putExtra("activity_id", activityId));
        // A non-empty list marks the reply as handled; the text views are read only after it.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_content)).getCount() > 0);
        return activity;
    }

    @Test
    public void showsHowTheLuckyNumberOfADrawnRoundCameAbout() throws Exception {
        logIn();
        // The same activity id serves the direct count-detail query and the screen.
        long activityId = draw(3);
        ModelActivityCountDetail count = ModelJsonResult.fromJson(post("/goods/activity/count/detail", null,
                Collections.singletonMap("activityId", activityId))).getResult(ModelActivityCountDetail.class);
        CountDetailActivity activity = open(activityId);

        // Line A ends with the sum of the last 50 records, and line B with the lottery's open code
        // and its issue number.
        assertEquals("截止该商品最后抽奖时间最后50条全站参与记录=" + count.getTimeMappingTotalNum(), text(activity, R.id.tv_content_A));
        assertEquals("=最后一期中国福利彩票“老时时彩”的揭晓结果\n=" + count.getOpenCode() + "(第" + count.getExpect() + "期)",
                text(activity, R.id.tv_content_B));
        assertEquals(detail("/activity/goods/detail", "activityId", activityId).getActivity().getPrizeBatchNumber(),
                text(activity, R.id.tv_result_number));
        ListView times = (ListView) activity.findViewById(R.id.lv_content);
        assertEquals(count.getTimeMappingBodyText().size(), times.getCount());
        // Row 0 of the reply is compared with row 0 of the adapter; the date shows milliseconds in
        // the default time zone and the number gets a leading minus.
        ModelActivityRecordCardinal last = count.getTimeMappingBodyText().get(0);
        View row = times.getAdapter().getView(0, null, times);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(last.getCreateTime())),
                ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("-" + last.getTimeMappingNum(), ((TextView) row.findViewById(R.id.tv_number)).getText().toString());

        // The toggle on A hides view_a on the first click and shows it again on the second.
        activity.findViewById(R.id.tv_collase_A).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.view_a).getVisibility());
        activity.findViewById(R.id.tv_collase_A).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_a).getVisibility());
    }

    @Test
    public void anOpenRoundWaitsForItsDraw() throws Exception {
        logIn();
        // Buying just 1 leaves the round open, so the screen has no result to show.
        buy(current(3).getActivity().getActivityId(), 1);
        // current(3) is asked again after the purchase, so the id is that of the round open now.
        CountDetailActivity activity = open(current(3).getActivity().getActivityId());
        assertEquals("等待揭晓", text(activity, R.id.tv_result_number));
        assertEquals("=最后一期中国福利彩票“老时时彩”的揭晓结果\n=正在揭晓...", text(activity, R.id.tv_content_B));
    }
}
