/*
 * Lets the user rename themselves. The current nickname arrives as an intent extra and prefills
 * the input. On confirm, the text is checked for length and a profile change is sent together with
 * the cached head icon. When the reply carries a profile, its nickname is written into the cached
 * user-info JSON, RESULT_OK is set and the screen closes. Any other reply leaves the cache
 * untouched and only shows a toast.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.os.Bundle;
import android.view.View;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.edt.EditTextWithClear;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.misavan.appservice.model.account.ModelProfile;
import com.misavan.appservice.request.account.ModelProfileModifyRequest;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.session.AccountSession;

/**
 * 修改名字
 */
public class ModifyNameActivity extends BaseActivity {
    private String nickName;//昵称
    private MineServer mineServer = new MineServer();
    private EditTextWithClear edt_name;

    /*********************************************************************************
     *****************************************声明周期*********************************
     *******************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_name);

        getIntentData();
        initView();
    }

    /**
     * 获取intent数据
     */
    private void getIntentData(){
        // Reads the extra "nickName". It is null when the caller did not set it.
        nickName = getIntent().getStringExtra("nickName");
    }

    /**
     * 初始化视图
     */
    private void initView(){
        initPageTopView();
        initEdtView();
        initBtnView();
    }

    /**
     * 初始化页面头部
     */
    private void initPageTopView(){
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("修改昵称");
    }

    /**
     * 初始化输入框
     */
    private void initEdtView(){
        edt_name = (EditTextWithClear) findViewById(R.id.edt_name);
        edt_name.setText(nickName);
    }

    /**
     * 初始化按钮
     */
    private void initBtnView(){
        setListener(R.id.btn_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressButton();
            }
        });
    }

    /*********************************************************************************
     ******************************************事件处理*******************************
     *******************************************************************************/
    /**
     * 获取用户输入的昵称
     */
    private void pressButton(){
        // The current text of the input field is what gets checked and sent.
        String name = ViewUtils.getStringOfView(edt_name);
        if (StringUtils.isNotBlank(name)){
            // Only names of 2 to 9 characters pass. For example, "ab" is sent, while "a" or a
            // 10-character name shows the toast and nothing is sent.
            if (name.length() <= 1 || name.length() >= 10){
                ToastUtils.showToast("请输入4-20位的昵称");
            }else {
                modifyNameServer(name);
            }
        }else {
            ToastUtils.showToast("请输入昵称");
        }
    }

    /**
     * 修改昵称服务器通信
     */
    private void modifyNameServer(String nickName){
        // The name passed in, not the intent extra, is what gets sent.
        ModelProfileModifyRequest modelProfileModifyRequest = new ModelProfileModifyRequest();
        modelProfileModifyRequest.setNickname(nickName);
        // No gender is sent, so the stored one stays. The current head from AppContext is sent
        // along, so renaming keeps the same head icon.
        modelProfileModifyRequest.setProviderCode("qiniu");
        // AppContext holds the head value saved by the last icon upload in MineInfoActivity.
        modelProfileModifyRequest.setHeadIconFileId(AppContext.getHeadPhoto());
        // Closed in praseJson on any reply.
        showProgressDialog("", "正在修改昵称");
        mineServer.modifyPersonInfoServer(netHandler, modelProfileModifyRequest);
    }

    /*********************************************************************************
     ******************************************服务器数据处理************************
     *******************************************************************************/
    /* 服务器返回的数据处理 */
    @Override
    protected void praseJson(int reqId, String json) {
        // Dismissed before the id check, so the dialog closes for every reply.
        dismissProgressDialog();
        if (reqId == NetReqId.ID_MINE_MODIFY_INFO){
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null){
                ModelProfile modelProfile = jsonResult.getResult(ModelProfile.class);
                // The server's returned profile, not the typed text, decides the nickname that is
                // saved.
                if (modelProfile != null){
                    modifyNameSuccess(modelProfile);
                }else {
                    ToastUtils.showToast("获取信息失败");
                }
            }else {
                ToastUtils.showToast("获取信息失败");
            }
        }
    }

    /**
     * 修改成功后的处理
     */
    private void modifyNameSuccess(ModelProfile modelProfile){
        // The cached user-info JSON is read again, only its nickname is replaced, and it is
        // written back, so every other cached field stays as it was.
        String json = AppContext.getUerInfo();
        ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
        AccountSession account = jsonResult.getResult(AccountSession.class);
        account.setNickname(modelProfile.getNickname());
        jsonResult.setResult(account);
        String userInfo = gson.toJson(jsonResult);
        AppContext.setUserInfo(userInfo);
        // RESULT_OK tells the caller to rebuild its view from the updated cache.
        setResult(RESULT_OK);
        finish();
    }
}
