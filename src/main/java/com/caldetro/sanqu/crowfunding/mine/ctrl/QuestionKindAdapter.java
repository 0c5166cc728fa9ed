/*
 * Binds each category to a single-text row by setting the category name on its title view. A null
 * category leaves that row's text unchanged, and no click handling is attached here.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.company.ModelCompanyDomainCategory;

import java.util.List;

public class QuestionKindAdapter extends BaseLVAdapter<ModelCompanyDomainCategory> {

    public QuestionKindAdapter(List<ModelCompanyDomainCategory> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // This layout uses the id txt_title, not the tv_title id that the other adapters in this
        // package look up.
        TextView tv_title = ViewHolder.getView(convertView, R.id.txt_title);
        ModelCompanyDomainCategory modelCompanyDomainCategory = list.get(position);
        if (modelCompanyDomainCategory != null) {
            tv_title.setText(modelCompanyDomainCategory.getName());
        }
        return convertView;
    }
}
