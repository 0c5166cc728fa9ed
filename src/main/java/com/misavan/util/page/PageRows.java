/*
 * Generic holder matching the server's paged reply, rows of type T plus a Page;
 * getResult(PageRows.class, X.class) fills T with X.
 */
package com.misavan.util.page;

import java.util.List;

/**
 * 分页结果：{rows: [...], page: {lastPage: true|false}}
 */
public class PageRows<T> {

    private List<T> rows;//当前页数据
    private Page page;//分页信息

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
