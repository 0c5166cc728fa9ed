/*
 * Base for request bodies that ask for one page of results, adding a page number and page size to
 * the shared request data. Both are ints, so an omitted curPage reads as 0, below the first page.
 */
package com.misavan.appservice.request;

/**
 * 分页请求数据基类
 */
public abstract class AbstractPageModelJsonRequestData extends AbstractModelJsonRequestData {
    private static final long serialVersionUID = 1L;

    private int curPage;//当前页，从1开始
    private int pageSize;//每页条数

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
