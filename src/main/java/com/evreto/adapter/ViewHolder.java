/*
 * Caches each row's child lookups in a SparseArray kept as the row view's tag.
 */
package com.evreto.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行控件缓存：行内控件按id查找一次后存在行View的tag里
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View convertView, int id) {
        // The tag must hold nothing else, or this cast throws ClassCastException.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            // An id missing from the row stores null, so it is searched again on the next call.
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
