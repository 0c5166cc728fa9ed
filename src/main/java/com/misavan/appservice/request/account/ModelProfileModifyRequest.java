/*
 * Request body for changing a profile: nickname, gender code, and a new head icon given as an
 * uploaded file id together with the code of the image provider that holds that file. The file id
 * is read along with the provider code, which names the image service behind it. Every field is a
 * String and stays null when omitted.
 */
package com.misavan.appservice.request.account;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 修改个人信息
 */
public class ModelProfileModifyRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private String nickname;//昵称
    private String genderCode;//性别代码，如 male
    private String headIconFileId;//头像文件
    private String providerCode;//图片服务商代码，如 qiniu

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(String genderCode) {
        this.genderCode = genderCode;
    }

    public String getHeadIconFileId() {
        return headIconFileId;
    }

    public void setHeadIconFileId(String headIconFileId) {
        this.headIconFileId = headIconFileId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }
}
