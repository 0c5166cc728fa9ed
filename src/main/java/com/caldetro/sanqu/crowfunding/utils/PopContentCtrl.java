/*
 * Builds a new list of BaseSimpleItem on each call from two parallel string arrays, the titles
 * shown in the pop-up and the ids used by callers, so callers may change the returned list freely.
 */
package com.caldetro.sanqu.crowfunding.utils;

import com.evreto.userage.domain.BaseSimpleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏弹出列表的固定内容：距离、排序、次数时间
 */
public class PopContentCtrl {

    /**
     * 距离。标题去掉"米"后就是请求用的距离（米），如 "500米" -> 500
     */
    public static List<BaseSimpleItem> getDistance() {
        return getItems(new String[]{"500米", "1000米", "2000米", "5000米"},
                new String[]{"500", "1000", "2000", "5000"});
    }

    /**
     * 排序。id 是 /goods/search 的 sortOrder01，与首页底部标签的排序相同
     */
    public static List<BaseSimpleItem> getOrderType() {
        return getItems(new String[]{"人气", "剩余", "最新", "总需"},
                new String[]{"popularity", "surplus", "latest", "person.time"});
    }

    /**
     * 次数时间（只用标题）
     */
    public static List<BaseSimpleItem> getNumberTimesType() {
        String[] titles = {"次数", "时间"};
        return getItems(titles, titles);
    }

    private static List<BaseSimpleItem> getItems(String[] titles, String[] ids) {
        List<BaseSimpleItem> list = new ArrayList<BaseSimpleItem>();
        // The loop runs over titles only, so ids must be at least as long or the lookup throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            BaseSimpleItem item = new BaseSimpleItem();
            item.setTitle(titles[i]);
            item.setId(ids[i]);
            list.add(item);
        }
        return list;
    }
}
