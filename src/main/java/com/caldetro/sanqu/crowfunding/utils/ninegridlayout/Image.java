/*
 * Holds one picture for the nine-grid as fixed values with no setters: its address and the width
 * and height in dp that NineGridlayout turns into pixel cell sizes.
 */
package com.caldetro.sanqu.crowfunding.utils.ninegridlayout;

/**
 * 九宫格里的一张图：地址和显示的宽高(dp)
 */
public class Image {
    private String url;
    private int width;
    private int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
