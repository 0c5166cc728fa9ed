/*
 * Request body for posting a showcase of a won prize in an activity: title, body text and images.
 * Images are a list of uploaded file ids with one providerCode for the whole list, so a post names
 * only one image provider.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

import java.util.List;

/**
 * 发布晒单
 */
public class ModelActivityBaskRecordCreateRequest extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private Long activityId;//活动ID
    private String title;//标题
    private String bodyText;//内容
    /**
     * Null when omitted; the list reference is kept as given, so later changes by the caller are
     * visible here.
     */
    private List<String> fileIds;//图片文件
    private String providerCode;//图片服务商代码，如 qiniu

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }
}
