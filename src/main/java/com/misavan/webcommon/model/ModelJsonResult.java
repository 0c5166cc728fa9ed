package com.misavan.webcommon.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

/**
 * 服务器返回：成功为 {"result": 数据}，失败为 {"error": {"code": .., "info": ..}}（没有 result）。
 * result 先按 json 原样保存（Map/List/Boolean/数字/字符串），getResult 时再转成要的类型，
 * 所以本对象可以 Serializable 传递，也可以再用 Gson 存成 json 后读回。
 */
public class ModelJsonResult implements Serializable {
    private static final long serialVersionUID = 1L;

    //日期按 "yyyy-MM-dd HH:mm:ss.SSS" 读；整数保持为 Long，id 不丢精度
    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private Object result;//成功时的数据
    private ResultError error;//失败信息

    /**
     * 解析服务器返回的 json，不是 json 对象时返回 null
     */
    public static ModelJsonResult fromJson(String json) {
        try {
            return GSON.fromJson(json, ModelJsonResult.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 原样的 result，json 的 true 为 Boolean
     */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * result 转成 cls；没有 result（如失败）时为 null
     */
    public <T> T getResult(Class<T> cls) {
        return result == null ? null : GSON.fromJson(GSON.toJsonTree(result), cls);
    }

    /**
     * result 转成带元素类型的容器，如 getResult(PageRows.class, X.class)、getResult(List.class, X.class)
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult(Class<?> container, Class<?> element) {
        if (result == null) {
            return null;
        }
        return (T) GSON.fromJson(GSON.toJsonTree(result), TypeToken.getParameterized(container, element).getType());
    }

    /**
     * 失败信息
     */
    private static class ResultError implements Serializable {
        private static final long serialVersionUID = 1L;

        private String code;//错误代码
        private String info;//给用户看的提示
    }
}
