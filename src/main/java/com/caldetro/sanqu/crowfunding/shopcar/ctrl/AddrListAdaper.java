/*
 * Binds each customer address in the list to one row of the given layout. A row shows the real
 * name and mobile phone joined by three spaces, the detailed address text, and a default marker
 * that appears only for the address flagged as default.
 */
package com.caldetro.sanqu.crowfunding.shopcar.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelCustomerAddressSimple;

import java.util.List;

public class AddrListAdaper extends BaseLVAdapter<ModelCustomerAddressSimple> {

    public AddrListAdaper(List<ModelCustomerAddressSimple> list, int idLayout) {
        super(list, idLayout);

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_name = ViewHolder.getView(convertView, R.id.tv_name);
        TextView tv_is_default = ViewHolder.getView(convertView, R.id.tv_is_default);
        TextView tv_addr = ViewHolder.getView(convertView, R.id.tv_addr);
        ModelCustomerAddressSimple modelCustomerAddressSimple = list.get(position);
        // A null entry leaves the row's views untouched.
        if (modelCustomerAddressSimple != null) {
            tv_name.setText(modelCustomerAddressSimple.getRealName() + "   " + modelCustomerAddressSimple.getMobilePhone());
            tv_addr.setText(modelCustomerAddressSimple.getDetailedAddre());
            // Visibility is set in both branches, so a row view used again for another address
            // never keeps a stale default marker.
            boolean isDefault = modelCustomerAddressSimple.isDefaultStatus();
            if (isDefault) {
                tv_is_default.setVisibility(View.VISIBLE);
            } else {
                tv_is_default.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


}
