/*
 * Takes a recharge amount and pays it in two presses of the same button. The amount is held in
 * charge: a preset click sets it, typing in the field resets it to 0, and generateOrderNoServer
 * falls back to the typed text while it is 0. The first press requests an order for that amount.
 * praseJson reads the order number from the reply, and startPay rebinds the button so later
 * presses start Alipay for that order, or show a toast when WeChat is chosen. mHandler receives
 * the payment outcome; on success it sets RESULT_OK and finishes, so InChargeRecordActivity
 * reloads its list.
 */
package com.caldetro.sanqu.crowfunding.mine.view.incharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.alipay.PayResult;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.OrderServer;
import com.caldetro.sanqu.crowfunding.utils.AplipayUtils;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.product.ModelAuthRechargeRecord;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.Map;

public class InRechargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_20;
    private TextView tv_50;
    private TextView tv_100;
    private TextView tv_200;
    private TextView tv_500;
    private EditText edt_input;
    /**
     * Set by the radio group; stays Alipay until the user picks the other button.
     */
    private int payType = PAY_ALIPAY;
    /**
     * 0 means no preset is selected; generateOrderNoServer then stores the parsed text value here
     * before sending the order request.
     */
    private int charge = 0;

    public static final byte PAY_ALIPAY = 1;
    public static final byte PAY_WECHAT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_in_recharge);
        initView();
    }

    /**
     * init view
     ****************************************************************/
    private void initView() {
        initTopView();
        initClickView();
        initEdtView();
        initRadioButtonView();
        initBtnView();

    }

    private void initEdtView() {
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typing removes the highlight from every preset, and the typed amount is used.
                initBgGrey();
                charge = 0;

            }
        });
    }

    private void initRadioButtonView() {
        RadioGroup rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        rg_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves payType unchanged.
                if (checkedId == R.id.btn_alipay) {
                    payType = PAY_ALIPAY;
                } else if (checkedId == R.id.btn_wechat) {
                    payType = PAY_WECHAT;
                }
            }
        });
    }

    private void initClickView() {
        tv_20 = (TextView) findViewById(R.id.tv_20);
        tv_20.setOnClickListener(this);
        tv_50 = (TextView) findViewById(R.id.tv_50);
        tv_50.setOnClickListener(this);
        tv_100 = (TextView) findViewById(R.id.tv_100);
        tv_100.setOnClickListener(this);
        tv_200 = (TextView) findViewById(R.id.tv_200);
        tv_200.setOnClickListener(this);
        tv_500 = (TextView) findViewById(R.id.tv_500);
        tv_500.setOnClickListener(this);

    }

    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("充值");
    }

    private void initBtnView() {
        setListener(R.id.btn_inrechage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This listener serves only until an order number comes back; startPay replaces it
               // with one that pays instead of ordering.
               generateOrderNoServer();
            }
        });
    }

    /**
     * server
     *************************************************/
    private OrderServer orderServer = new OrderServer(netHandler);

    private void generateOrderNoServer() {
        /**未选择固定金额*/
        if (charge == 0) {
            /**手动输入
             * 为空时提示选择
             * */
            String content = ViewUtils.getStringOfView(edt_input);
            if (StringUtils.isNotBlank(content)){
                // For example, typed "30" with no preset selected gives charge 30 and an order
                // request for 30.
                charge = Integer.parseInt(content);
                showProgressDialog("","正在生成订单");
                orderServer.generateRechargeOrderServer(charge);
            }else {
                ToastUtils.showToast("请先选择金额");
            }
        }else {
            /**
             * 选择固定金额
             */
            showProgressDialog("","正在生成订单");
            // A preset amount is sent as is, and any text left in the field is ignored.
            orderServer.generateRechargeOrderServer(charge);
        }

    }


    @Override
    protected void praseJson(int reqId, String json) {
        dismissProgressDialog();
        // Replies with any other request id are ignored once the progress dialog is closed.
        if (reqId == 69) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            ModelAuthRechargeRecord modelAuthRechargeRecord = jsonResult.getResult(ModelAuthRechargeRecord.class);
            // With no record in the reply, the button keeps its order-creating listener, so a
            // later press requests a new order.
            if (modelAuthRechargeRecord != null){
                String orderNo = modelAuthRechargeRecord.getRechargeNo();
                startPay(orderNo);
            }
        }
    }

    /**
     * 开始支付
     * @param orderNo
     */
    private void startPay(final String orderNo) {
        // Captured when the reply arrives, so the payment call still passes this amount even if
        // charge changes afterwards.
        final int amount = charge;
        setListener(R.id.btn_inrechage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType is read at press time, so switching the radio button after the order
                // exists still changes the payment method.
                if (payType == PAY_ALIPAY) {
                    // amount is the same amount the order was created with.
                    AplipayUtils.alipayV2(InRechargeActivity.this,orderNo,mHandler,amount,"三趣商城充值");
                } else if (payType == PAY_WECHAT) {
                    ToastUtils.showToast("微信支付暂未开通");
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(InRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK, together with request code 273, is what
                        // InChargeRecordActivity checks before reloading its records.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // After a failure the screen stays open and the button is still bound to
                        // the same order number, so a further press retries that order.
                        Toast.makeText(InRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * Click
     ****************************************************/
    @Override
    public void onClick(View v) {
        // Each preset first resets all five backgrounds, so only the tapped one stays highlighted.
        switch (v.getId()) {
            case R.id.tv_20:
                initBgGrey();
                tv_20.setBackgroundResource(R.drawable.bg_trans_with_theme);
                // Tapping 20 sets charge to 20; the text field is not cleared, but its content is
                // ignored until typing there resets charge to 0.
                charge = 20;
                break;
            case R.id.tv_50:
                initBgGrey();
                tv_50.setBackgroundResource(R.drawable.bg_trans_with_theme);
                charge = 50;
                break;
            case R.id.tv_100:
                initBgGrey();
                tv_100.setBackgroundResource(R.drawable.bg_trans_with_theme);
                charge = 100;
                break;
            case R.id.tv_200:
                initBgGrey();
                tv_200.setBackgroundResource(R.drawable.bg_trans_with_theme);
                charge = 200;
                break;
            case R.id.tv_500:
                initBgGrey();
                tv_500.setBackgroundResource(R.drawable.bg_trans_with_theme);
                charge = 500;
                break;
            default:
                break;
        }
    }

    /**
     * Gives all five presets the unselected background; called before each preset highlight and on
     * every text change.
     */
    private void initBgGrey() {
        tv_20.setBackgroundResource(R.drawable.bg_trans_with_corner);
        tv_50.setBackgroundResource(R.drawable.bg_trans_with_corner);
        tv_100.setBackgroundResource(R.drawable.bg_trans_with_corner);
        tv_200.setBackgroundResource(R.drawable.bg_trans_with_corner);
        tv_500.setBackgroundResource(R.drawable.bg_trans_with_corner);
    }


}
