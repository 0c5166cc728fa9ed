/*
 * Builds and sends the JSON requests for the login flows: sign-up, sign-on, password recovery,
 * sending a verification code and checking one. Each method fills a request body, wraps it in a
 * ModelJsonRequest, serializes it with the shared Gson, and posts it to IP.getBaseUrl() plus a
 * fixed path. NetOpenUtils sends the post, and the result goes back through the caller's Handler
 * tagged with a distinct NetReqId, so one screen can tell its replies apart. Sign-up and sign-on
 * add a device id and "android" as the device system; the code send and check requests add the
 * stored token instead; the recovery request adds neither.
 */
package com.caldetro.sanqu.crowfunding.login.model.server;

import android.os.Handler;

import com.evreto.util.net.IP;
import com.evreto.util.net.NetOpenUtils;
import com.evreto.util.net.NetReqId;
import com.google.gson.Gson;
import com.caldetro.sanqu.crowfunding.login.model.domain.RegisterUp;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.misavan.appservice.request.auth.ModelPasswordRecordRequest;
import com.misavan.appservice.request.verify.ModelCheckCodeRequest;
import com.misavan.appservice.request.verify.ModelSendCodeRequest;
import com.misavan.webcommon.model.ModelJsonRequest;

public class RegisterServer {

    /**
     * One Gson instance is reused by every method; Gson can be shared across calls and threads.
     */
    private Gson gson = new Gson();

    /*注册*/
    public void registerServerData(String phone, String pwd,
                                            Handler handler) {
        // The envelope carries the device fields here; the credentials go in its data field.
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        RegisterUp data = new RegisterUp();
        data.setAuthValue(phone);
        data.setAuthPwd(pwd);
        // Sign-up only supports a phone number, so the value type is fixed rather than passed in.
        data.setValueTypeCode("mobile");
        modelJsonRequest.setData(data);
        // The device id comes from AppContext, so whatever client id is stored there at call time
        // is what the server sees.
        modelJsonRequest.setDevid(AppContext.getUserClientID());
        modelJsonRequest.setDevsys("android");
        // Gson skips null fields by default, so an unset envelope field is left out of the JSON.
        String result = gson.toJson(modelJsonRequest);
        String url = IP.getBaseUrl() + "/auth/signup";
        NetOpenUtils utils = NetOpenUtils.getInstance();
        // The reply comes back to the handler tagged ID_REGISTER.
        utils.startPost(url, result, NetReqId.ID_REGISTER, handler);
    }
    /*登录*/
    public void loginServerData(String phone, String pwd,
                                         Handler handler,String valueTypeCode) {

        // Same body as sign-up, but the caller picks the value type.
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        RegisterUp data = new RegisterUp();
        data.setAuthValue(phone);
        data.setAuthPwd(pwd);
        // LoginActivity passes "mobile" for phone and password, and "oauth.weixin" or "oauth.qq"
        // with the union id as authValue and a null password. With default Gson, that null means
        // authPwd is left out of the JSON.
        data.setValueTypeCode(valueTypeCode);
        modelJsonRequest.setData(data);
        modelJsonRequest.setDevid(AppContext.getUserClientID());
        modelJsonRequest.setDevsys("android");
        String result = gson.toJson(modelJsonRequest);
        // Only the path and the request id differ from sign-up.
        String url = IP.getBaseUrl() + "/auth/signon";
        NetOpenUtils utils = NetOpenUtils.getInstance();
        utils.startPost(url, result, NetReqId.ID_LOGIN, handler);
    }

    /*忘记密码*/
    public void pwdForgetServerData(String phone, String pwd,
                                       String str_code,Handler handler) {

        // The new password and the code the user received travel together in one request.
        ModelPasswordRecordRequest data = new ModelPasswordRecordRequest();
        data.setValueTypeCode("mobile");
        data.setAuthValue(phone);
        data.setAuthPwd(pwd);
        // This must match the pending type used when the code was sent ("password.recover.mobile"
        // in the recovery screens), so both requests refer to the same pending code.
        data.setPendingTypeCode("password.recover.mobile");
        data.setVerifyCode(str_code);

        // No device fields and no token go on this envelope; the phone and verify code identify
        // the request.
        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setData(data);
        String result = gson.toJson(modelJsonRequest);
        String url = IP.getBaseUrl() + "/auth/password/recover";
        NetOpenUtils utils = NetOpenUtils.getInstance();
        utils.startPost(url, result, NetReqId.ID_PWD_FORGET, handler);
    }

    /*发送验证码*/
    public void sendCodeServerData(String phone,Handler handler,String pendingTypeCode) {
        // The caller chooses what the code is for through pendingTypeCode; the recovery screens
        // pass "password.recover.mobile".
        ModelSendCodeRequest data = new ModelSendCodeRequest();
        data.setValueTypeCode("mobile");
        data.setAuthValue(phone);
        data.setPendingTypeCode(pendingTypeCode);//password.recover.mobile 忘记密码

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        // The stored token is attached; before any login this is whatever AppContext currently
        // holds.
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(data);
        String result = gson.toJson(modelJsonRequest);
        String url = IP.getBaseUrl() + "/verify/code/send";
        NetOpenUtils utils = NetOpenUtils.getInstance();
        utils.startPost(url, result, NetReqId.ID_SEND_CODE, handler);
    }

    /*验证验证码*/
    public void verifyCodeServerData(String phone,
                                  String str_code,Handler handler) {


        // Checks a code against a fixed purpose, "auth.confirm.mobile", set below.
        ModelCheckCodeRequest data = new ModelCheckCodeRequest();
        data.setValueTypeCode("mobile");
        data.setAuthValue(phone);
        // This request class takes the code through setVerificationCode, while the recovery
        // request uses setVerifyCode.
        data.setVerificationCode(str_code);
        data.setPendingTypeCode("auth.confirm.mobile");

        ModelJsonRequest modelJsonRequest = new ModelJsonRequest();
        modelJsonRequest.setToken(AppContext.getToken());
        modelJsonRequest.setData(data);
        String result = gson.toJson(modelJsonRequest);
        String url = IP.getBaseUrl() + "/verify/code/check";
        NetOpenUtils utils = NetOpenUtils.getInstance();
        utils.startPost(url, result, NetReqId.ID_VERIFY_CODE, handler);
    }
}
