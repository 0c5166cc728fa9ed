/*
 * Base ListView adapter over a List of T: counts and items come from list, and getView inflates
 * the idLayout row from ApplicationCache.context when no recycled row is given, then hands it to
 * the subclass's getItemView to fill.
 */
package com.evreto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evreto.storage.ApplicationCache;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLVAdapter<T> extends BaseAdapter {
    /**
     * The initial empty list is replaced by whatever the constructor receives, which may be null.
     */
    protected List<T> list = new ArrayList<>();
    protected int idLayout;

    public BaseLVAdapter(List<T> list, int idLayout) {
        this.list = list;
        this.idLayout = idLayout;
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as 0 rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null && list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * <p>Description:返回集合</p>
     */
    public List<T> getListItem()
    {
        return list;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView == null ?
                LayoutInflater.from(ApplicationCache.context).inflate(idLayout, null)
                : convertView, parent);
    }
}
