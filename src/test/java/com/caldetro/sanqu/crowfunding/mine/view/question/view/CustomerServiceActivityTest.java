/*
 * Tests the help screens against the questions seeded on the test server. On the main screen it
 * checks the category bar and the first category's questions; it then checks a category's own
 * question list, and one answer rendered as HTML in a WebView. Each step takes the intent the
 * previous screen started and starts the next screen with it, which exercises the extras passed
 * along.
 */
package com.caldetro.sanqu.crowfunding.mine.view.question.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.RecordsTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomerServiceActivityTest extends RecordsTestCase {

    @Test
    public void categoriesLeadToTheirQuestionsAndAQuestionToItsAnswer() throws Exception {
        CustomerServiceActivity help = start(CustomerServiceActivity.class);
        ListView first = help.findViewById(R.id.lv_content);
        waitUntil(() -> first.getAdapter() != null);
        // The loading dialog is closed once the first list is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("新手指南 | 支付与配送 | ", texts(help.findViewById(R.id.fl_kind)));
        assertEquals("什么是一元抽奖？ | 幸运号码怎样计算？ | ", texts(first));
        first.performItemClick(rows(first).get(1), 1, 0);
        // Clicking the second question passes domainId 2 to the detail screen.
        assertEquals(2L, shadowOf(help).getNextStartedActivity().getLongExtra("domainId", 0));

        viewWithText(help.findViewById(R.id.fl_kind), "支付与配送").performClick();
        Intent category = shadowOf(help).getNextStartedActivity();
        BaseQuestionActivity questions = start(BaseQuestionActivity.class, category);
        ListView list = questions.findViewById(R.id.lv_content);
        waitUntil(() -> list.getAdapter() != null);
        // The category name is passed in the intent and shown in the title bar.
        assertTrue(texts(questions.findViewById(R.id.pt)).contains("支付与配送"));
        assertEquals("可以用哪些方式支付？ | 中奖后多久发货？ | ", texts(list));

        list.performItemClick(rows(list).get(1), 1, 0);
        QuestionDetailActivity detail = start(QuestionDetailActivity.class, shadowOf(questions).getNextStartedActivity());
        WebView answer = detail.findViewById(R.id.wv_content);
        // The answer is given to the WebView through loadDataWithBaseURL, and waiting for that
        // call ensures the detail request has returned.
        waitUntil(() -> shadowOf(answer).getLastLoadDataWithBaseURL() != null);
        assertEquals("中奖后多久发货？", text(detail, R.id.tv_title));
        assertEquals("<p>填写收货地址后商家尽快发货，收到后请在幸运记录中确认收货。</p>", shadowOf(answer).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theLogisticsPageOpensWithItsTitle() {
        LogicticsActivity logistics = start(LogicticsActivity.class);
        // The logistics page shows nothing but its title.
        assertEquals("物流信息 | ", texts(logistics));
    }
}
