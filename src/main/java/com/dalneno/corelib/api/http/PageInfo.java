/*
 * Mutable, serializable paging state holding current page, page count, record total, page size and
 * two flags; the no-argument constructor starts at page 1 of 1 with paging off.
 */
package com.dalneno.corelib.api.http;

import java.io.Serializable;

public class PageInfo implements Serializable {

    /**
     * 当前页码
     */
    public int currentPage = 1;

    /**
     * 总页数
     */
    public int totalPages = 1;

    /**
     * 记录总数
     */
    public int totalRecords = 0;

    /**
     * 是否支持分页
     */
    public boolean enabled = false;

    /**
     * 页面大小
     */
    public int pageSize = 0;

    /**
     * True when the server says no more pages follow.
     */
    public boolean noMoreData = false;

    /**
     * 创建分页信息对象，默认当前页码为1
     */
    public PageInfo() {
    }

    /**
     * 创建分页信息对象
     */
    public PageInfo(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    /**
     * Reports only the page and record counts; pageSize and both flags are left out.
     */
    @Override
    public String toString() {
        return "currentPageNum=" + currentPage + ", totalPages=" + totalPages
                + ", totalRecordNums=" + totalRecords;
    }

    /**
     * Maps an integer flag onto enabled: 0 disables paging, and any other value, including
     * negatives, enables it.
     */
    public void setEnabled(int enabled) {
        if (enabled == 0) {
            this.enabled = false;
        } else {
            this.enabled = true;
        }
    }

}
