/*
 * Session returned by login or sign-up, holding the user id, nickname, integral, avatar and token,
 * all Serializable. It is read from the same saved json as ModelProfile, so its field names must
 * stay equal to that class's.
 */
package com.misavan.webcommon.model.session;

import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.io.Serializable;

/**
 * 登录/注册返回的会话信息。
 * 与 ModelProfile 读同一份保存的 json，两边字段名一致
 */
public class AccountSession implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so a userId missing from the json reads as 0.
     */
    private long userId;//用户ID
    private String nickname;//昵称
    private int integral;//趣豆
    private ModelHeadIcon headIcon;//头像
    private SessionToken token;//登录令牌

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public ModelHeadIcon getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(ModelHeadIcon headIcon) {
        this.headIcon = headIcon;
    }

    public SessionToken getToken() {
        return token;
    }

    public void setToken(SessionToken token) {
        this.token = token;
    }
}
