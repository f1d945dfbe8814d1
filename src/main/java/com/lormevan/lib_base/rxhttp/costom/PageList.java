/*
 * Holder for one page of results: the total count, page count, current page number and that page's
 * items.
 */
package com.lormevan.lib_base.rxhttp.costom;

import java.util.ArrayList;
import java.util.List;

public final class PageList<T> {
    private int total;
    private int pageCount;
    private int curPage;
    /**
     * Stored with a wildcard type. The setter only accepts an ArrayList, and `getData` casts back
     * unchecked.
     */
    private List<? extends T> data;

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal( int total) {
        this.total = total;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final int getCurPage() {
        return this.curPage;
    }

    public final void setCurPage(int curPage) {
        this.curPage = curPage;
    }


    /**
     * Returns the stored list itself, not a copy, and null until `setData` is called.
     */
    public final List<T> getData() {
        return (List<T>) this.data;
    }

    public final void setData( ArrayList<T> data) {
        this.data = data;
    }
}
