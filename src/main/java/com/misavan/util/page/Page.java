/*
 * Paging info holding only lastPage, which tells a caller whether the current page is the final
 * one.
 */
package com.misavan.util.page;

/**
 * 分页信息
 */
public class Page {

    private boolean lastPage;//是否最后一页

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
