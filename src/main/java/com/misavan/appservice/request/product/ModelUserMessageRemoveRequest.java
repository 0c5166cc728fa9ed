/*
 * Request to remove selected user messages, notices included, listed by an array of message IDs.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * @className： ModelUserMessageRemoveRequest
 * @description： 移除用户消息 包括通知
 */
public class ModelUserMessageRemoveRequest extends AbstractModelJsonRequestData {

    private static final long serialVersionUID = 2444563509715344771L;

	/**
     * 移除消息ID数组（必填）
     */
    private Long[] messageIds;

	/**
     * 移除消息ID数组（必填）
     */
	public Long[] getMessageIds() {
		// The array is returned as stored and may be null, empty or hold duplicate or null IDs;
		// none of these is filtered here.
		return messageIds;
	}

	/**
     * 移除消息ID数组（必填）
     */
	public void setMessageIds(Long[] messageIds) {
		this.messageIds = messageIds;
	}
}
