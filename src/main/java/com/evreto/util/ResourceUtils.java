/*
 * Looks up strings, dimensions, colours and drawables through one Resources instance. That
 * instance is taken from ApplicationCache.context on first use.
 */
package com.evreto.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evreto.storage.ApplicationCache;

/**
 * 获取资源文件中的文字字符串、Dimen、Color、Drawable
 */
public class ResourceUtils {

	/**
	 * Cached after the first getResources call, so later changes to ApplicationCache.context are
	 * not seen.
	 */
	private static Resources resources = null;

	/**
	 * 获取Resources类
	 *
	 * @return
	 */
	public static Resources getResources() {
		if (resources == null) {
			resources = ApplicationCache.context.getResources();
		}
		return resources;
	}

	/**
	 * 从资源文件获取字符串
	 *
	 * @param idString
	 * @return
	 */
	public static String getString(int idString) {
		String result = "";
		String content = getResources().getString(idString);
		if (StringUtils.isEmpty(result)) {
			result = content;
		}
		return result;
	}

	/**
	 * 获取dimen资源对应的像素值
	 *
	 * @param dimenId
	 * @return
	 */
	public static int getDimen(int dimenId) {
		// The pixel value is truncated toward zero, so a dimension of 12.7px returns 12.
		return (int) getResources().getDimension(dimenId);
	}

	/**
	 * 获取color值
	 *
	 * @param colorId
	 * @return
	 */
	public static int getColor(int colorId) {
		return getResources().getColor(colorId);
	}

	/**
	 * 获取Drawable
	 *
	 * @param drawableId
	 * @return
	 */
	public static Drawable getDrawable(int drawableId) {
		return getResources().getDrawable(drawableId);
	}
}
