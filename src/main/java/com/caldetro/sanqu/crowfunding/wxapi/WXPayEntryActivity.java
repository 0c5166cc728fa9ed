/*
 * Hands the incoming intent to the WeChat SDK, which calls back onResp on this Activity; a payment
 * result becomes an EventBus message or a toast, and the Activity finishes after each response.
 */
package com.caldetro.sanqu.crowfunding.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.caldetro.sanqu.crowfunding.utils.EventMsg;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果的回调界面：支付成功时发出 EventMsg 12（OrderPayActivity 等待它），否则提示失败。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is success in the WeChat SDK; every other code, a user cancel included, ends
        // in the failure toast.
        if (resp.errCode == 0) {
            EventMsg eventMsg = new EventMsg();
            eventMsg.setMsgCode(12);
            EventBus.getDefault().post(eventMsg);
        } else {
            Toast.makeText(this, "支付失败或已取消", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
