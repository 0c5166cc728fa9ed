/*
 * Supplies the rows for the mine-tab list and routes taps on them. getLvDatas joins three parallel
 * arrays, index by index, into BaseSimpleItem objects. onItemClick maps the tapped position to a
 * screen. The array order and the switch cases must stay in step, because a row's position is its
 * only link to its action.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evreto.storage.ApplicationCache;
import com.evreto.userage.domain.BaseSimpleItem;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.view.ShareOrderActivity;
import com.caldetro.sanqu.crowfunding.mine.view.MineFunBeansActivity;
import com.caldetro.sanqu.crowfunding.mine.view.RecordLuckyActivity;
import com.caldetro.sanqu.crowfunding.mine.view.TabMineFm;
import com.caldetro.sanqu.crowfunding.mine.view.recordbuy.view.RecordBuyActivity;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view.RecordTreasureActivity;

import java.util.ArrayList;
import java.util.List;

public class TabMineCtrl {
    /**
     * The loop in getLvDatas runs over this array's length, so it sets the row count (six); resId
     * and isShowBlank must have at least that many entries, or indexing them throws.
     */
    private String[] title = {"全部抽奖记录", "幸运记录", "购买记录", "晒单", "我的趣豆","三趣网客服"};
    private int[] resId = {R.mipmap.ic_mine_a,
            R.mipmap.ic_mine_b,
            R.mipmap.ic_mine_c,
            R.mipmap.ic_mine_e,
            R.mipmap.ic_mine_f,
            R.mipmap.ic_mine_kefu,
           R.mipmap.ic_mine_kefu};

    /**
     * A true value makes the adapter show that row's spacer view; with these values that happens
     * for rows 2 and 3.
     */
    private boolean[] isShowBlank = {false,false,true,true,false,false,false};

    public TabMineCtrl() {

    }

    public List<BaseSimpleItem> getLvDatas() {
        List<BaseSimpleItem> list_content = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
            baseSimpleItem.setTitle(title[i]);
            baseSimpleItem.setResId(resId[i]);
            baseSimpleItem.setShow(isShowBlank[i]);
            list_content.add(baseSimpleItem);
        }
        return list_content;
    }

    public void onItemClick(int position, Fragment fragment) {
        Intent intent = null;
        // Positions 0 to 4 each open an activity. Position 5 opens none and instead calls
        // startConvertion on the passed fragment, which must then be a TabMineFm or the cast
        // throws ClassCastException. Any other position leaves intent null, so nothing happens.
        switch (position){
            case 0:
                intent = new Intent(ApplicationCache.context, RecordTreasureActivity.class);
                break;
            case 1:
                intent = new Intent(ApplicationCache.context, RecordLuckyActivity.class);
                break;
            case 2:
                intent = new Intent(ApplicationCache.context, RecordBuyActivity.class);
                break;
            case 3:
                intent = new Intent(ApplicationCache.context, ShareOrderActivity.class);
                intent.putExtra("isMineShareOder",true);
                break;
            case 4:
                intent = new Intent(ApplicationCache.context, MineFunBeansActivity.class);
                break;
            case 5:
                TabMineFm tabMineFm = (TabMineFm) fragment;
                tabMineFm.startConvertion();
                break;
        }

        // Every activity is started from the application-wide context held in ApplicationCache,
        // not from the fragment that was passed in.
        if(intent != null){
            ApplicationCache.context.startActivity(intent);
        }
    }
}
