/*
 * Login screen that signs in with a phone number and password, or through QQ, WeChat or Weibo
 * using the Umeng share SDK. Password login checks the two fields locally and calls
 * RegisterServer.loginServerData with "mobile". Third-party login first authorizes with the
 * platform, then fetches the user's platform info, then signs on with the union id as the
 * credential. Every reply arrives in praseJson. On a successful ID_LOGIN it stores the session in
 * AppContext, leaves the screen, and sends a profile update with the nickname and head photo
 * captured from WeChat. Umeng's activity result must be forwarded in onActivityResult for the
 * platform callbacks to fire.
 */
package com.caldetro.sanqu.crowfunding.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.StringUtil;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.home.HomeActivity;
import com.caldetro.sanqu.crowfunding.login.model.server.RegisterServer;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.caldetro.sanqu.crowfunding.shopcar.ctrl.ShopCarCtrl;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.misavan.appservice.request.account.ModelProfileModifyRequest;
import com.misavan.webcommon.model.ModelJsonResult;
import com.misavan.webcommon.model.session.AccountSession;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private EditText edt_login;
    private EditText edt_pwd;
    private RelativeLayout rel_all;
    /**
     * Obtained in onCreate; startThirdLogin and onActivityResult both rely on it being set.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Filled only by a WeChat platform-info callback. Otherwise it stays empty, and
     * modifyPersonInfo sends empty strings.
     */
    private String userNickName = "";
    private String userHeadPhtot = "";
    private boolean isLoginByOthers = false;

    // 授权监听
    private UMAuthListener umAuthListeners = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (platform == SHARE_MEDIA.QQ) {
                Log.i("222qq", data + "");
                ToastUtils.showToast("qq" + data);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Log.i("222", data + "");
                ToastUtils.showToast("weixin" + data);
                if (data != null && !isLoginByOthers) {
                    String url = "https://api.weixin.qq.com/cgi-bin/user/info?access_token=" + data.get("access_token") + "?openid=" + data.get("openid");
                    userNickName = data.get("screen_name");
                    userHeadPhtot = data.get("profile_image_url");
                    String unionid = data.get("unionid");
                }
            } else if (platform == SHARE_MEDIA.SINA) {
                Log.i("222weibo", data + "");

            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消",
                    Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Shared by password login and the third-party sign-on, so both kinds of reply reach praseJson
     * tagged ID_LOGIN.
     */
    private RegisterServer registerServer = new RegisterServer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        rel_all = (RelativeLayout) findViewById(R.id.rel_all);
        // Must come before any third-party button can be pressed, because startThirdLogin
        // dereferences it.
        mShareAPI = UMShareAPI.get(this);
        // initEdtView runs here, before any click can reach praseJson. praseJson reads edt_login,
        // so it needs this field set.
        initView();
    }

    /**
     * Wires the buttons. The order only matters in that the fields must exist before a click
     * arrives.
     */
    private void initView() {
        initTopView();
        initEdtView();
        initBtnView();
        initLoginByOthers();
    }

    private void initTopView() {
        PageTopView pageTopView = (PageTopView)findViewById(R.id.pt);
        pageTopView.initTop("登录");
    }

    private void initEdtView() {
        edt_login = (EditText)findViewById(R.id.edt_login);
        edt_pwd = (EditText)findViewById(R.id.edt_pwd);
    }

    private void initBtnView() {
       setListener(R.id.btn_login,this);
        setListener(R.id.btn_register,this);
        setListener(R.id.tv_pwd_forget,this);
    }
    private void initLoginByOthers() {
        setListener(R.id.tv_login_qq,this);
        setListener(R.id.tv_login_wechat,this);
        setListener(R.id.tv_login_weibo,this);
    }
    @Override
    public void onClick(View v) {
        // Set only in the third-party branches; the other cases never read it.
        SHARE_MEDIA platform;
        switch (v.getId()) {
            case R.id.tv_pwd_forget://忘记密码
                openActivty(PwdForgetFirstActivity.class);
                break;
            case R.id.btn_login://登录
                pressloginBtn();
                break;
            case R.id.btn_register://注册
                openActivty(RegisterInputPhoneActivity.class);
                break;
            case R.id.tv_login_wechat://微信第三方登录
                platform = SHARE_MEDIA.WEIXIN;
                startThirdLogin(platform);
                break;
            case R.id.tv_login_qq://QQ第三方登录
                platform = SHARE_MEDIA.QQ;
                startThirdLogin(platform);
                break;
            case R.id.tv_login_weibo://sina第三方登录
                platform = SHARE_MEDIA.SINA;
                startThirdLogin(platform);
                break;
        }
    }

    private void startThirdLogin(SHARE_MEDIA platform) {
        // Step one of third-party login: umAuthListener receives the authorization result and
        // requests the user info.
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * Validates the phone and password locally, then fires the network login. Nothing is sent
     * until both checks pass.
     */
    private void pressloginBtn() {
        String[] result = ViewUtils.getStringOfView(this,R.id.edt_login, R.id.edt_pwd);
        // Each empty field gets its own prompt, and the phone is checked first. If both are blank,
        // only the phone prompt shows.
        if (StringUtils.isBlank(result[0]) || StringUtils.isBlank(result[1])) {

            if (StringUtils.isBlank(result[0]))
                ToastUtils.showToast("请输入手机号");
            else if (StringUtils.isBlank(result[1]))
                ToastUtils.showToast("请输入密码");
        } else if (result[0].length() != 11) {
            // Only the length is checked: "1380013800" (10 digits) is rejected here. Any
            // 11-character string, even with non-digits, goes on to the server.
            ToastUtils.showToast("请输入正确的手机号");
        } else {//登录
            // The dialog is dismissed at the top of praseJson, whatever the reply.
            showProgressDialog("","正在登录");

            // netHandler delivers the reply to praseJson with reqId ID_LOGIN.
            registerServer.loginServerData(result[0],result[1],netHandler,"mobile");
        }
    }

    /**
     * Handles every network reply for this screen, including sign-on replies from password and
     * third-party login.
     */
    @Override
    protected void praseJson(int reqId, String json) {
        // Dismissed first so the dialog never stays up, whether the reply parses or not.
        dismissProgressDialog();
        // If the text cannot be parsed into a result envelope, this is null, and the failure toast
        // below is shown.
        ModelJsonResult data = ModelJsonResult.fromJson(json);
        if (data != null) {
            // Other request ids are ignored.
            if (reqId == NetReqId.ID_LOGIN) {
                AccountSession res = data.getResult(AccountSession.class);
                // A parsed envelope with no AccountSession shows nothing and leaves the screen
                // open.
                if (res != null) {
                      AppContext.setUid(res.getUserId());
                    AppContext.setUserInfo(json);
                    AppContext.setBeans(res.getIntegral());
                    // The token is only replaced when the session carries one, so a missing token
                    // keeps the previous stored value.
                    if (StringUtil.isNotEmpty(res.getToken())) {
                        AppContext.setToken(res.getToken().getToken());
                    }
                    // The phone is read back from the input field. After a third-party login this
                    // is whatever the field holds, often empty.
                    AppContext.setPhone(ViewUtils.getStringOfView(edt_login));
                    // Flags the shopping cart so it is reloaded for the newly signed-in account.
                    ShopCarCtrl.isShopCarChange = true;

                    // If this is the only activity left, for example after logging out, there is
                    // no screen to go back to, so the home screen is opened. Otherwise RESULT_OK
                    // tells the screen that asked for login that it succeeded.
                    if (isTaskRoot()) {
                        openActivty(HomeActivity.class);//退出登录后登录页是唯一页面，跳转到主页
                    } else {
                        setResult(RESULT_OK);//回到要求登录的页面
                    }
                    // The profile request is sent before finish(), using netHandler.
                    modifyPersonInfo();
                    finish();
                }
            }
        } else {
            // Shown only when the reply could not be parsed at all.
            ToastUtils.showToast("登录失败");
        }
    }

    /**
     * Pushes the nickname and head photo captured during WeChat login to the profile service. For
     * password login both are empty strings.
     */
    private void modifyPersonInfo(){
        MineServer mineServer = new MineServer();
        ModelProfileModifyRequest mpr = new ModelProfileModifyRequest();
        mpr.setNickname(userNickName);
        mpr.setHeadIconFileId(userHeadPhtot);
        mineServer.modifyPersonInfoServer(netHandler,mpr);
    }

    //第三方登录返回的unionid
    String unionid = "";
    /**
     * Step two of third-party login: once authorization completes, it asks the platform for the
     * user's profile, and getUmAuthListener handles the answer.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, getUmAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "登录失败",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录",
                    Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Step three of third-party login: turns the platform profile into a sign-on request.
     */
    private UMAuthListener getUmAuthListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Stays empty for any platform other than WeChat or QQ, such as Weibo, and the sign-on
            // is still sent with that empty type.
            String valuetypecode = "";
            if (data != null) {
                unionid = data.get("unionid");
                Gson gson = new Gson();
                gson.toJson(data);
                // Only WeChat supplies the nickname and head photo used later by modifyPersonInfo;
                // the photo is also stored in AppContext right away.
                if(platform == SHARE_MEDIA.WEIXIN) {
                    valuetypecode = "oauth.weixin";
                    userNickName = data.get("screen_name");
                    userHeadPhtot = data.get("profile_image_url");
                    AppContext.setHeadPhoto(userHeadPhtot);
                }else if(platform == SHARE_MEDIA.QQ) {
                    valuetypecode = "oauth.qq";
                }
                // The union id acts as the account credential and the password is null. If the
                // platform returns no union id, null is sent as authValue.
                registerServer.loginServerData(unionid,null,netHandler,valuetypecode);

            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "登录失败",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录",
                    Toast.LENGTH_SHORT).show();

        }
    };


    /**
     * Platform apps return their authorization through this activity's result, so it must be
     * forwarded to Umeng for the listeners to fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
