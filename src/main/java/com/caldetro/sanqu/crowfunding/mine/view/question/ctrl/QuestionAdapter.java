/*
 * Binds each ModelCompanyDomainSimple in the list to a list row by putting its subject into the
 * row's title text view, while row creation and reuse are left to BaseLVAdapter.
 */
package com.caldetro.sanqu.crowfunding.mine.view.question.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.company.ModelCompanyDomainSimple;

import java.util.List;

public class QuestionAdapter extends BaseLVAdapter<ModelCompanyDomainSimple> {

    public QuestionAdapter(List<ModelCompanyDomainSimple> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_title = ViewHolder.getView(convertView, R.id.txt_title);
        // A null entry skips setText, so the row keeps whatever text its view already holds.
        ModelCompanyDomainSimple modelCompanyDomainSimple = list.get(position);
        if (modelCompanyDomainSimple != null) {
            tv_title.setText(modelCompanyDomainSimple.getSubject());
        }
        return convertView;
    }
}
