/*
 * Carries a title and content with no setters, so the values arrive by filling the fields
 * directly, for example during JSON parsing.
 */
package com.caldetro.sanqu.crowfunding.notice.common;

import java.io.Serializable;

/**
 * 推送消息的详情：SuccessDialog 显示的标题和内容
 */
public class MyDetail implements Serializable {

    String title;
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
