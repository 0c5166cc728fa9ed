/*
 * Serializable bean holding a user's id, nickname, head icon and stats, with plain getters and
 * setters that do no checks.
 */
package com.misavan.appservice.model.account;

import com.misavan.webcommon.model.image.ModelHeadIcon;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class ModelProfile implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private long userId;//用户ID
    private String nickname;//昵称
    /**
     * ModelHeadIcon and ModelStats must also be Serializable, or serializing a profile that has
     * them set fails with NotSerializableException.
     */
    private ModelHeadIcon headIcon;//头像
    private ModelStats stats;//统计信息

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

    public ModelStats getStats() {
        return stats;
    }

    public void setStats(ModelStats stats) {
        this.stats = stats;
    }
}
