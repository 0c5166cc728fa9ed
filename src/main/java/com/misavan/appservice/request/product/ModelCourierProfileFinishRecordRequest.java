/*
 * Paged request for recipients' completion records that adds nothing to the inherited paging
 * fields and serves only as a distinct request type.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractPageModelJsonRequestData;

	/**
	 * @className： ModelCourierProfileFinishRecordRequest
	 * @description： 收件人完成记录请求实体
	 */
	public class ModelCourierProfileFinishRecordRequest extends AbstractPageModelJsonRequestData {

	    private static final long serialVersionUID = 1L;
	}
