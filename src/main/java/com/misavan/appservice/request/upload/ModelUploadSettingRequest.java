package com.misavan.appservice.request.upload;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 用于向服务器端请求上传二进制文件（图片、音频、视频等）所需的配置信息
 * <p/>
 * {@code ModelHttpResponse} #Body数据格式示例
 * {"providerCode":"qiniu","uploadToken":"UPLOAD_TOKEN_PLACEHOLDER"}
 */
public class ModelUploadSettingRequest extends AbstractModelJsonRequestData {

}
