/*
 * Binds each recharge record in the list to one row: the amount with a currency suffix, a title
 * that depends on the attached payment order, the creation time and the recharge status name. The
 * base adapter supplies the list and the row view, and getItemView only looks up child views
 * through ViewHolder and fills them in.
 */
package com.caldetro.sanqu.crowfunding.mine.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.util.DateUtil;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelAuthRechargeRecord;
import com.misavan.appservice.model.product.ModelPaymentOrderMin;
import com.misavan.webcommon.model.ModelStatus;

import java.util.List;

public class InChargeRecordAdapter extends BaseLVAdapter<ModelAuthRechargeRecord> {
    public InChargeRecordAdapter(List<ModelAuthRechargeRecord> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_money = ViewHolder.getView(convertView, R.id.tv_money);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_date = ViewHolder.getView(convertView, R.id.tv_date);
        TextView tv_state = ViewHolder.getView(convertView, R.id.tv_state);
        ModelAuthRechargeRecord modelAuthRechargeRecord = list.get(position);
        // A null record sets nothing, so a recycled row keeps the texts of the item it showed
        // before.
        if (modelAuthRechargeRecord != null) {
            ModelPaymentOrderMin modelPaymentOrderMin = modelAuthRechargeRecord.getPaymentOrder();
            tv_money.setText(modelAuthRechargeRecord.getRechargeAmount() + "元");
            // A payment order with a payment way type puts the recharge number in the title, and
            // no payment order gives the unpaid text. A payment order without a way type leaves
            // the title untouched.
            if (modelPaymentOrderMin != null) {
                ModelStatus modelStatus = modelPaymentOrderMin.getPaymentWayType();
                if (modelStatus != null) {
                    tv_title.setText("订单号" + modelAuthRechargeRecord.getRechargeNo());
                }
            }else{
                tv_title.setText("未支付");
            }
            // The pattern keeps milliseconds, so the text ends in a three-digit fraction such as
            // .045.
            String str_date = DateUtil.formatDate(modelAuthRechargeRecord.getCreateDate(),"yyyy-MM-dd HH:mm:ss.SSS");
            tv_date.setText(str_date);
            ModelStatus rechargeStatus=modelAuthRechargeRecord.getRechargeStatus();
            tv_state.setText(rechargeStatus.getName());
        }

        return convertView;
    }
}
