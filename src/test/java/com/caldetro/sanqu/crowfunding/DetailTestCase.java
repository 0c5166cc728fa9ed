package com.caldetro.sanqu.crowfunding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.model.product.ModelActivityDetail;
import com.misavan.appservice.model.product.ModelGoodsWithActivityDetail;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the goods detail area's tests share: a goods' current round read from the server, rounds
 * bought and drawn by the logged-in user, share posts, and a tab of a screen's pager.
 */
public abstract class DetailTestCase extends AppTestCase {

    protected static ModelGoodsWithActivityDetail detail(String path, String key, long id) throws Exception {
        return ModelJsonResult.fromJson(post(path, AppContext.getToken(), Collections.singletonMap(key, id)))
                .getResult(ModelGoodsWithActivityDetail.class);
    }

    /** The goods with its current round, as /goods/detail answers. */
    protected static ModelGoodsWithActivityDetail current(long goodsId) throws Exception {
        return detail("/goods/detail", "goodsId", goodsId);
    }

    /** The logged-in user buys person-times of a round with integral. */
    protected static void buy(long activityId, int number) throws Exception {
        Map<String, Object> line = new HashMap<>();
        line.put("activityId", activityId);
        line.put("number", number);
        Map<String, Object> data = new HashMap<>();
        data.put("orderActivities", Collections.singletonList(line));
        data.put("userIntegral", true);
        String reply = post("/activity/order/pay/page", AppContext.getToken(), data);
        if (reply.contains("\"error\"")) {
            throw new AssertionError(reply);
        }
    }

    /** The logged-in user buys a whole round of the goods, which the server then draws: the user wins it. */
    protected static long draw(long goodsId) throws Exception {
        while (true) {
            ModelActivityDetail round = current(goodsId).getActivity();
            buy(round.getActivityId(), round.getPlanTime() - round.getJoinTime());
            if (round.getJoinTime() == 0) {
                return round.getActivityId();
            }
        }
    }

    /** The winner's share post of a drawn round, with photos stored under the given keys. */
    protected static void bask(long activityId, String title, String... fileKeys) throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("activityId", activityId);
        data.put("title", title);
        data.put("bodyText", title + "，推荐");
        data.put("fileIds", Arrays.asList(fileKeys));
        post("/activity/bask/create", AppContext.getToken(), data);
    }

    /** The view of the screen's fragment of the type (a tab of a pager). */
    protected static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
