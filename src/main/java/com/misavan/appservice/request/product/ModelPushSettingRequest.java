/*
 * Push-notification settings request with two boolean switches, one turning push on and one for
 * night-time do-not-disturb.
 */
package com.misavan.appservice.request.product;

import com.misavan.appservice.request.AbstractModelJsonRequestData;

/**
 * 
 * @className： ModelPushSettingRequest
 * @description： 消息推送设置 
 */
public class ModelPushSettingRequest extends AbstractModelJsonRequestData {
	/**
	 * 是否开启消息推送（必填）
	 */
	private boolean enabled;
	/**
	 * 夜间免打扰状态（选填）
	 */
	private boolean notDisturb;

	/**
	 * 是否开启消息推送（必填）
	 */
	public boolean isEnabled() {
		// Although marked required, enabled is a primitive and cannot be null, so an omitted value
		// cannot be told apart from false.
		return enabled;
	}

	/**
	 * 是否开启消息推送（必填）
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 夜间免打扰状态（选填）
	 */
	public boolean isNotDisturb() {
		// Primitive boolean, so the optional do-not-disturb flag reads as false when not set.
		return notDisturb;
	}

	/**
	 * 夜间免打扰状态（选填）
	 */
	public void setNotDisturb(boolean notDisturb) {
		this.notDisturb = notDisturb;
	}
}
