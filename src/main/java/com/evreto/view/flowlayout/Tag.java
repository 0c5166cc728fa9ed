/*
 * A plain bean with no logic: each getter returns what its setter last stored, and checked starts
 * false, id 0, title and out_id null until set.
 */
package com.evreto.view.flowlayout;

/**
 * 标签数据：id是在标签列表里的位置(FlowLayoutUtil按它写回)，out_id是外部数据的id
 */
public class Tag {
    private int id;
    private String title;
    private String out_id;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOut_id() {
        return out_id;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
