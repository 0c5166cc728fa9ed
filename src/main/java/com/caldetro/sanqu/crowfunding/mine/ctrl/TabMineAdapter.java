/*
 * Fills each row of the mine-tab list from a BaseSimpleItem: the item's resource id becomes the
 * icon's background, its title becomes the label, and its show flag decides whether the row's
 * spacer view is displayed.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.userage.domain.BaseSimpleItem;
import com.caldetro.sanqu.crowfunding.R;

import java.util.List;

public class TabMineAdapter extends BaseLVAdapter<BaseSimpleItem> {


    public TabMineAdapter(List<BaseSimpleItem> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        ImageView img_mine = ViewHolder.getView(view,R.id.img_mine);
        TextView tv_mine = ViewHolder.getView(view,R.id.tv_mine);
        View view_blank = ViewHolder.getView(view,R.id.view_blank);

        BaseSimpleItem baseSimpleItem = list.get(position);
        // A null entry leaves all three views as they are, and the row view is still returned.
        if(baseSimpleItem != null){
            img_mine.setBackgroundResource(baseSimpleItem.getResId());
            tv_mine.setText(baseSimpleItem.getTitle());
            if(baseSimpleItem.isShow()){
                view_blank.setVisibility(View.VISIBLE);
            }else{
                // The spacer uses GONE rather than INVISIBLE, so when hidden it takes no room in
                // the row's layout.
                view_blank.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
