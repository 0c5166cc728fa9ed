/*
 * Builds a multipart body with the form-data type and one empty part inside a private method.
 */
package com.evreto.util.network;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

/**
 * @description 获取服务器数据
 */
public class getHttpServer {

	/**
	 * 数据请求
	 * @param datas 数据
	 * */
	
	private void HttpPostData(String datas){
			MultipartBuilder mBuilder=new MultipartBuilder()
			.type(MultipartBuilder.FORM)
			.addPart(
					RequestBody.create(null, ""));
		 	RequestBody mRequestBody = mBuilder.build();
		 	
	}
	
}
