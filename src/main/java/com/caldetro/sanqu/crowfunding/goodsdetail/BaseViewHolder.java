/*
 * Base for RecyclerView holders whose view fields are bound once in the constructor and then
 * reused for every bind call.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 列表项ViewHolder基类：构造时用ButterKnife绑定子类的@Bind控件，
 * getType返回布局id(同时作为viewType)，onBindViewHolder填充数据。
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Binding runs inside super(), so subclass view fields are filled before the subclass
        // constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    public abstract int getType();

    public abstract void onBindViewHolder(View view, T data, int pos, Context context);
}
