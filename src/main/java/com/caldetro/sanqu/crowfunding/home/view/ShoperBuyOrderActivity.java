/*
 * Order form for paying a dealer at a discount. Three text fields each keep one value up to date
 * through a TextWatcher: the total, the discount rating (stored as a multiplier) and the part of
 * the total excluded from the discount; every change calls getMoneyResult, which recomputes and
 * shows the amount to pay. The buy button packs the dealer id, name and that amount into a
 * ResultOrderPay and opens OrderPayActivity for a result, and a RESULT_OK from it is passed on to
 * this screen's caller before it finishes.
 */
package com.caldetro.sanqu.crowfunding.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.model.domain.ResultOrderPay;
import com.caldetro.sanqu.crowfunding.shopcar.view.OrderPayActivity;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;

import java.text.DecimalFormat;

//填写订单
public class ShoperBuyOrderActivity extends BaseActivity implements View.OnClickListener {
    private Long dealerId;
    private String dealerName;
    private EditText edt_money, edt_zhekou, edt_money_no_zhekou;
    private TextView tv_money_result,tv_zhekou;
    /**
     * db_money is the entered total; db_number_zhekou holds the discount as a multiplier (0.85 for
     * a rating of 8.5), or 0 when the field is empty.
     */
    private float db_money, db_number_zhekou;
    private double db_number_nozhekou = 0;
    /**
     * Last computed payable amount; buyOrder sends it cast to an int.
     */
    private float result_money = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shoper_buy_order);
        getData();
        initView();
    }

    private void getData() {
        // Falls back to 0 when the caller passes no dealer id.
        dealerId = getIntent().getLongExtra("dealerId", 0);
        dealerName = getIntent().getStringExtra("dealerName");
    }

    private void initView() {
        tv_money_result = (TextView) findViewById(R.id.tv_money_result);
        tv_zhekou = (TextView) findViewById(R.id.tv_zhekou);
        initTopView();
        initInputEditView();
        initZhekouEditView();
        initNoZhekouEditView();
        setListener(R.id.btn_buy_order, this);
    }

    private void initTopView() {
        PageTopView mPt = (PageTopView) findViewById(R.id.pt);
        mPt.initTop("优惠买单");
    }

    private void initInputEditView() {
        edt_money = (EditText) findViewById(R.id.edt_money);
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String number = ViewUtils.getStringOfView(edt_money);
                // A lone "." is treated like blank input because Float.parseFloat cannot read it;
                // both give a total of 0 and hide the sign view.
                if (StringUtils.isNotBlank(number) && !".".equals(number)) {
                    setVisibility(R.id.tv_sign_a, View.VISIBLE);
                    db_money = Float.parseFloat(number);
                } else {
                    setVisibility(R.id.tv_sign_a, View.GONE);
                    db_money = 0;
                }
                getMoneyResult();
            }
        });
    }

    private void initZhekouEditView() {
        edt_zhekou = (EditText) findViewById(R.id.edt_zhekou);
        // The initial text is set before the watcher is attached, so it skips afterTextChanged and
        // the multiplier is set directly; e.g. a "zk" extra of 8.5 shows "8.5" and gives 0.85.
        edt_zhekou.setText(getIntent().getDoubleExtra("zk",0)+"");
        db_number_zhekou= (float) getIntent().getDoubleExtra("zk",0)/10;
        edt_zhekou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String number = ViewUtils.getStringOfView(edt_zhekou);
                if (StringUtils.isNotBlank(number) && !".".equals(number)) {
                    db_number_zhekou = Float.parseFloat(number);
                    // Ratings above 10 are clamped: setText("10") fires this watcher again, which
                    // stores 1.0 and recomputes, so this outer call returns without doing so.
                    if(db_number_zhekou>10)
                    {
                        db_number_zhekou=10;
                        edt_zhekou.setText("10");
                        ToastUtils.showToast("最大折扣为10");
                        return;
                    }
                    setVisibility(R.id.tv_sign_b, View.VISIBLE);
                } else {
                    setVisibility(R.id.tv_sign_b, View.GONE);
                    db_number_zhekou = 0;
                }
                // The label shows the rating as entered, e.g. 9 gives "折扣（9.0=9.0折)", before the
                // next line scales it to 0.9.
                tv_zhekou.setText("折扣（"+db_number_zhekou+"="+db_number_zhekou+"折)");
                db_number_zhekou= (float) (db_number_zhekou*0.1);
                getMoneyResult();

            }
        });
    }

    private void initNoZhekouEditView() {
        edt_money_no_zhekou = (EditText) findViewById(R.id.edt_money_no_zhekou);
        edt_money_no_zhekou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String number = ViewUtils.getStringOfView(edt_money_no_zhekou);
                if (StringUtils.isNotBlank(number) && !".".equals(number)) {
                    db_number_nozhekou = Double.parseDouble(number);
                    // An excluded amount above the total is replaced by the total; the setText
                    // re-enters this watcher with an equal value, which passes and recomputes.
                    // E.g. total 100 and input 150 becomes 100.0.
                    if(db_number_nozhekou>db_money)
                    {
                        ToastUtils.showToast("不享受金额不能大于总金额");
                        edt_money_no_zhekou.setText(""+db_money);
                        return;
                    }
                    setVisibility(R.id.tv_sign_c, View.VISIBLE);
                } else {
                    setVisibility(R.id.tv_sign_c, View.GONE);
                    db_number_nozhekou = 0;
                }
                getMoneyResult();
            }
        });
    }

    /**
     * Computes (total − excluded) × multiplier + excluded; e.g. total 100, excluded 20 and
     * multiplier 0.85 give 80 × 0.85 + 20 = 88. With an empty discount field the multiplier is 0
     * and the full total is charged.
     */
    private void getMoneyResult() {

        //(a-c)b+c
        if (db_number_zhekou != 0)
            result_money = (float) ((db_money - db_number_nozhekou) * db_number_zhekou + db_number_nozhekou);
        else
            result_money = db_money;
        // "#.##" keeps at most two decimals and drops trailing zeros, so 88.0 shows as "￥88" and
        // 88.456 as "￥88.46".
        DecimalFormat df=new DecimalFormat("#.##");
        String result = df.format(result_money);

        tv_money_result.setText("￥" + result.toString());
    }

    @Override
    protected void praseJson(int reqId, String json) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy_order) {
            buyOrder();
        }
    }

    private void buyOrder() {
        ResultOrderPay resultOrderPay = new ResultOrderPay();
        resultOrderPay.setDealerId(dealerId);
        resultOrderPay.setTitles(dealerName);
        // The cast truncates, so a shown 88.46 is sent as 88, and the same value is used for both
        // the actual and the total amount.
        resultOrderPay.setMoney_fact((int) result_money);
        resultOrderPay.setMoney_all((int) result_money);
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("resultOrderPay", resultOrderPay);
        intent.putExtra("order_state", (byte) 4);
        // Request code 293 is matched in onActivityResult below.
        startActivityForResult(intent, 293);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 293) {
            // Only RESULT_OK from the payment screen closes this form and reports RESULT_OK to the
            // caller; any other result leaves the form open.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
