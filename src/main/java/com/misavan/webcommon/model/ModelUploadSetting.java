/*
 * Holds the upload settings sent back to a client for sending a binary file to a provider, and
 * turns itself into JSON for the response body. The six fields are set through plain setters in
 * any order. toJson reads whatever is set when it is called, so a field set after the call is not
 * in its output.
 */
package com.misavan.webcommon.model;

import com.misavan.util.JsonBinder;

/**
 * 上传图片或音频、视频等二进制文件所需的配置信息
 * <p/>
 * {@code ModelHttpResponse} #Body数据格式示例
 * {"providerCode":"qiniu","uploadToken":"UPLOAD_TOKEN_PLACEHOLDER"}
 */
public class ModelUploadSetting {

    //图片上传服务商代码，如七牛：qiniu
    private String providerCode;
    //图片上传已保存附件存储上传Token，具体参考七牛文档
    private String uploadToken;
    //图片上传地址，具体参考七牛文档，或者其它提供商上传地址
    private String uploadUrl;
    //图片访问地址前缀，需要用户客户端进行拼接生成实际图片使用地址
    private String viewUrlPrefix;
    //图片文件存储名前缀，如mobsns/sample.jpg 中的mobsns
    private String storeFileNamePrefix;
    //文件上传大小限制（字节计算，如：10M则10*1024*1024） 如果为0，则没有限制
    //1M=1024*1024
    private long fileLimit;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getProviderCode() {
        return providerCode;
    }

    /**
     * The parameter is named provider but is stored in providerCode.
     */
    public void setProviderCode(String provider) {
        this.providerCode = provider;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getViewUrlPrefix() {
        return viewUrlPrefix;
    }

    public void setViewUrlPrefix(String viewUrlPrefix) {
        this.viewUrlPrefix = viewUrlPrefix;
    }

    public String getStoreFileNamePrefix() {
        return storeFileNamePrefix;
    }

    public void setStoreFileNamePrefix(String storeFileNamePrefix) {
        this.storeFileNamePrefix = storeFileNamePrefix;
    }

    public long getFileLimit() {
        return fileLimit;
    }

    public void setFileLimit(long fileLimit) {
        // Stored as given; zero means no limit, and a negative value is not rejected here.
        this.fileLimit = fileLimit;
    }

    //序列化时忽略为null的字段
    public String toJson(){
        // A new binder is built on each call. Null string fields are left out, while fileLimit is
        // a primitive long and so is never null.
        return JsonBinder.buildNonNullBinder().toJson(this);
    }
}
