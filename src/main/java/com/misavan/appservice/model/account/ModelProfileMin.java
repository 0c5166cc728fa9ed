/*
 * Carries a short public view of one user, shown for winners, joiners and share posters, as plain
 * fields with getters and setters; headIcon nests an image model, so Java serialization of a
 * profile also needs that object to be serializable.
 */
package com.misavan.appservice.model.account;

import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.io.Serializable;

/**
 * 用户简要信息（中奖者、参与者、晒单人）
 */
public class ModelProfileMin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so a missing id reads as 0 rather than null.
     */
    private long userId;//用户ID
    private String nickname;//昵称
    private ModelHeadIcon headIcon;//头像
    private String lastSignOnIp;//最后登录IP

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

    public ModelHeadIcon getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(ModelHeadIcon headIcon) {
        this.headIcon = headIcon;
    }

    public String getLastSignOnIp() {
        return lastSignOnIp;
    }

    public void setLastSignOnIp(String lastSignOnIp) {
        this.lastSignOnIp = lastSignOnIp;
    }
}
