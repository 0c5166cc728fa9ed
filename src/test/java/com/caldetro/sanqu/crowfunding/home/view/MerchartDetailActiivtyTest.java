/*
 * Drives the goods and round detail screen against the server. An open round shows price, round
 * number and remaining person-times, and passes one person-time to the order confirmation. A drawn
 * round shows its winner and lucky number, and each of its rows starts a screen with the right
 * extra. A plain goods page sends the user to login, then buys at full price or adds to the cart.
 * showReply pushes hand-edited server replies through the screen's network handler. This reaches
 * states the seed data never produces: a countdown, a cancelled round, goods without a round, and
 * a round without a dealer.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.caldetro.sanqu.crowfunding.DetailTestCase;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.model.domain.BaiduResult;
import com.caldetro.sanqu.crowfunding.home.view.otherscenter.view.OtherCenterActivity;
import com.caldetro.sanqu.crowfunding.login.view.LoginActivity;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarGoodsUpload;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultShopCarUpload;
import com.caldetro.sanqu.crowfunding.shopcar.view.OrderConfirmActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.evreto.activity.BaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityDetail;
import com.misavan.appservice.model.product.ModelGoodsDetail;
import com.misavan.appservice.model.product.ModelOrderActivityMin;
import com.misavan.appservice.model.product.ModelOrderGoodsMin;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.Consumer;

public class MerchartDetailActiivtyTest extends DetailTestCase {

    /** Opens the detail of a round as the home lists do. */
    private static MerchartDetailActiivty openRound(long goodsId, long activityId) {
        // A round is addressed by both the goods id and the activity id, as the home lists pass
        // them.
        Intent intent = new Intent().putExtra("goods_id", goodsId).putExtra("activity_id", activityId);
        return start(MerchartDetailActiivty.class, intent);
    }

    private static MerchartDetailActiivty openGoods(long goodsId) {
        // is_from_activity false opens the goods itself and not a round, which the full-price buy
        // test relies on.
        Intent intent = new Intent().putExtra("goods_id", goodsId).putExtra("is_from_activity", false);
        return start(MerchartDetailActiivty.class, intent);
    }

    /**
     * Returns the intent the click started, or null when it started nothing; the last check in the
     * file relies on the null.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsAnOpenRoundAndJoinsIt() throws Exception {
        logIn();
        // The seed's running round for goods 4 provides the id, the round number and the join
        // count that the expected texts are built from.
        ModelActivityDetail round = current(4).getActivity();
        final MerchartDetailActiivty activity = openRound(4, round.getActivityId());
        // This line appears only after both the detail and the user's join state are drawn, so the
        // texts read next are complete.
        waitUntil(() -> texts(activity).contains("您还没有参加本期抽奖"));
        String texts = texts(activity);
        assertTrue(texts, texts.contains("智能手机 X1 | 优惠价 1999"));
        // Remaining is 100 minus the joins so far; for example, 37 joins would read 剩余63人次.
        assertTrue(texts, texts.contains("期号：" + round.getActivityNo() + " | 总需100人次 | 剩余"
                + (100 - round.getJoinTime()) + "人次"));
        assertTrue(texts, texts.contains("数码港旗舰店 | 三趣网会员到店9.5折优惠"));

        activity.findViewById(R.id.btn_get_baby).performClick();
        // Joining starts the order screen for a result, so its intent is read with
        // getNextStartedActivityForResult: order_state 2 and a one-line upload for this round.
        ShadowActivity.IntentForResult order = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderConfirmActivity.class.getName(), order.intent.getComponent().getClassName());
        assertEquals(2, order.intent.getByteExtra("order_state", (byte) 0));
        ModelOrderActivityMin line = ((ResultShopCarUpload) order.intent.getSerializableExtra("resultShopCarUpload"))
                .getShopCarContents().get(0).getModelOrderActivityMin();
        assertEquals(round.getActivityId(), line.getActivityId());
        assertEquals(1, line.getNumber());

        // The order page pays the person-time and reports back: the detail shows the user's part.
        buy(round.getActivityId(), 1);
        // RESULT_OK from the order page makes the detail reload and show the user's person-times.
        shadowOf(activity).receiveResult(order.intent, Activity.RESULT_OK, null);
        waitUntil(() -> texts(activity).contains("您已参与1人次"));
    }

    @Test
    public void showsADrawnRoundWithItsWinnerAndTheWaysOn() throws Exception {
        logIn();
        // Goods 3's round is brought to its draw; the detail is then read straight from the server
        // for the expected winner, date and lucky number.
        long activityId = draw(3);
        ModelActivityDetail round = detail("/activity/goods/detail", "activityId", activityId).getActivity();
        final MerchartDetailActiivty activity = openRound(3, activityId);
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_content)).getCount() > 0);
        String texts = texts(activity);
        // The date pattern keeps milliseconds, so the expected text matches the screen's rendering
        // of the award date.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(round.getPrizeAwardDate());
        assertTrue(texts, texts.contains("已揭晓"));
        // The winner block is matched as a whole. The logged-in user is the winner here, so the
        // uid appears as the user ID.
        assertTrue(texts, texts.contains("获奖者:" + round.getPrizeProfile().getNickname() + "\n用户ID:"
                + AppContext.getUid() + "\n期号:" + round.getActivityNo() + "\n本期参与:5人次\n揭晓时间:" + date));
        assertTrue(texts, texts.contains("幸运号码:" + round.getPrizeBatchNumber()));
        // A drawn round hides the buy bar.
        assertEquals(View.GONE, activity.findViewById(R.id.view_detail_buy).getVisibility());

        // Each click below is checked only for the one extra the started screen needs: here the
        // round id for the order count.
        assertEquals(activityId, click(activity, R.id.tv_order_detail_count).getLongExtra("activity_id", 0));
        Intent winner = click(activity, R.id.img_winners);
        assertEquals(OtherCenterActivity.class.getName(), winner.getComponent().getClassName());
        assertEquals((long) AppContext.getUid(), ((ModelProfileMin) winner.getSerializableExtra("modelProfileMin")).getUserId());
        ListView records = (ListView) activity.findViewById(R.id.lv_content);
        // The first participation record belongs to the logged-in user, so its center opens with
        // that uid.
        records.performItemClick(records.getChildAt(0), 0, 0);
        Intent participant = shadowOf(activity).getNextStartedActivity();
        assertEquals((long) AppContext.getUid(), ((ModelProfileMin) participant.getSerializableExtra("modelProfileMin")).getUserId());

        assertEquals("珍珠奶茶", ((ModelGoodsDetail) click(activity, R.id.rel_pics).getSerializableExtra("goods")).getName());
        // Past rounds are keyed by the extra goodsId_delete, set to goods 3.
        assertEquals(3, click(activity, R.id.tv_past_announced).getLongExtra("goodsId_delete", 0));
        assertEquals(activityId, click(activity, R.id.tv_order_share).getLongExtra("activityId", 0));
        Intent dealer = click(activity, R.id.rel_company);
        assertEquals(ShopperDetailActivity.class.getName(), dealer.getComponent().getClassName());
        assertEquals(1, dealer.getLongExtra("dealer_id", 0));
        assertEquals("蜀香川菜馆", ((BaiduResult) click(activity, R.id.rel_location).getSerializableExtra("baiduResult")).getName());
        assertEquals("tel:0571-88880001", click(activity, R.id.rel_phone).getDataString());
        activity.findViewById(R.id.img_share).performClick();
        // Share shows a popup window and starts no screen, so it is checked through the
        // application's latest popup.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void goodsPageBuysAtFullPriceAndAddsToTheCart() throws Exception {
        final MerchartDetailActiivty activity = openGoods(5);
        waitUntil(() -> texts(activity).contains("轻薄笔记本 Air"));
        // Not logged in yet: the buy button must start login for a result instead of an order.
        activity.findViewById(R.id.btn_buy_imdeciate).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        logIn();
        // After logging in, the same button starts the order directly: order_state 3, dealer 2,
        // and one piece of goods 5.
        Intent order = click(activity, R.id.btn_buy_imdeciate);
        assertEquals(3, order.getByteExtra("order_state", (byte) 0));
        ResultShopCarGoodsUpload goods = (ResultShopCarGoodsUpload) order.getSerializableExtra("resultShopCarGoodsUpload");
        assertEquals(2, goods.getDealerId());
        ModelOrderGoodsMin line = goods.getOrderGoodsMins().get(0);
        assertEquals(5, line.getGoodsId());
        assertEquals(1, line.getNumber());

        activity.findViewById(R.id.btn_add_shopcar).performClick();
        // The cart add is confirmed on the server by reading the cart with the user's token until
        // the goods appears, and then by the success toast.
        waitUntil(() -> post("/user/goods/carts", AppContext.getToken(), Collections.emptyMap()).contains("轻薄笔记本 Air"));
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
    }

    /** The page as it draws the server's reply for a round, changed into one the server may send. */
    private static MerchartDetailActiivty showReply(long activityId, Consumer<JsonObject> change) throws Exception {
        // The page first draws goods 3's current round. The injected reply is sent only after that
        // reply has been drawn, so it is what the page shows last.
        MerchartDetailActiivty activity = openRound(3, current(3).getActivity().getActivityId());
        waitUntil(() -> texts(activity).contains("剩余"));
        // The reply is fetched from the server for the requested round and unwrapped to its result
        // object, so change edits a real reply.
        JsonObject reply = JsonParser.parseString(post("/activity/goods/detail", null,
                Collections.singletonMap("activityId", activityId))).getAsJsonObject().getAsJsonObject("result");
        change.accept(reply);
        // netHandler is private to BaseActivity, so it is reached by reflection.
        Field handler = BaseActivity.class.getDeclaredField("netHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(activity)).obtainMessage(78, "{\"result\":" + reply + "}").sendToTarget();
        // Idling runs the handler, so the page has redrawn before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void roundStatesCountDownAndGoodsWithoutRound() throws Exception {
        logIn();
        long drawn = draw(3);
        // A drawn round whose end is still ahead counts down, then asks for the round again.
        final MerchartDetailActiivty activity = showReply(drawn, reply -> reply.getAsJsonObject("activity").addProperty(
                "endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis() + 3000))));
        String texts = texts(activity);
        assertTrue(texts, texts.contains("倒计时"));
        assertTrue(texts, texts.contains("商品期号:" + detail("/activity/goods/detail", "activityId", drawn).getActivity().getActivityNo()));
        assertFalse(texts, texts.contains("已揭晓"));
        // Moving the main looper's clock 4 seconds, past the 3-second end, ends the countdown. The
        // page then asks for the round again and draws the real, drawn reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> texts(activity).contains("已揭晓"));

        MerchartDetailActiivty canceled = showReply(current(3).getActivity().getActivityId(), reply -> reply
                .getAsJsonObject("activity").getAsJsonObject("proceedStatus").addProperty("code", "canceled"));
        assertTrue(texts(canceled), texts(canceled).contains("已取消"));
        assertEquals(View.GONE, canceled.findViewById(R.id.view_detail_buy).getVisibility());

        MerchartDetailActiivty goods = showReply(drawn, reply -> {
            // Without activity only the goods remains; the renamed goods proves that this reply is
            // the one drawn.
            reply.remove("activity");
            reply.getAsJsonObject("goods").addProperty("name", "无活动商品");
        });
        assertTrue(texts(goods), texts(goods).contains("无活动商品"));

        // A round whose goods has no dealer: the company row does nothing.
        MerchartDetailActiivty noDealer = showReply(drawn, reply -> reply.remove("dealer"));
        // With no dealer in the reply, the click starts nothing, so click returns null.
        assertNull(click(noDealer, R.id.rel_company));
    }
}
