/*
 * Holds the upload settings a client needs to send a binary file to a storage provider: the
 * provider code, the upload token and upload address, the prefix used to build viewing addresses,
 * the storage file name prefix, and a size cap. It carries the same six fields as
 * ModelUploadSetting. Unlike that class, it implements Serializable and renders as text through
 * ReflectUtil rather than as JSON.
 */
package com.misavan.webcommon.model;

import com.misavan.util.ReflectUtil;

import java.io.Serializable;

/**
 * 如有疑问，请参考：ModelJsonRequestData接口
 */
public class MediaUploadSetting implements Serializable {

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

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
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

    /**
     * The value is in bytes, and 0 means no limit; a 10M cap is 10*1024*1024 = 10485760. Being a
     * long, it can exceed the int maximum of 2147483647.
     */
    public void setFileLimit(long fileLimit) {
        this.fileLimit = fileLimit;
    }

    @Override
    public String toString(){
        // Passes this instance to ReflectUtil.fieldsToString and returns its text.
        return ReflectUtil.fieldsToString(this);
    }
}
