/*
 * Holds one generic list entry as plain mutable fields with getters and setters; nothing is
 * validated, so unset strings stay null, resId stays 0 and show stays false.
 */
package com.evreto.userage.domain;

/**
 * 简单列表项：标题、内容、id、图标资源、是否显示
 */
public class BaseSimpleItem {
    /**
     * A String, so text codes such as the sort keys fit the same field as numeric ones.
     */
    private String id;
    private String title;
    private String content;
    private int resId;
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
