/*
 * Carries one page of items with its paging info, a has-more flag, free-form extras and a
 * request-state record; the state object is fixed and refreshed by copying, while the paging info
 * can be swapped via its setter.
 */
package com.dalneno.corelib.api.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持分页的业务泛型集合对象
 */
public class PagedList<T> implements Serializable {

    /**
     * 额外字段
     */
    public Map<String, Object> extras = new HashMap<String, Object>();

    private HttpResponse2 pageState = new HttpResponse2();

    private PageInfo pageInfo = new PageInfo();

    public ArrayList<T> items = new ArrayList<T>();

    /**
     * 是否还有更多
     */
    public boolean hasMore = false;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Replaces the reference directly, so passing null makes getPageInfo return null.
     */
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public HttpResponse2 getPageState() {
        return pageState;
    }

    /**
     * 合并请求状态信息
     *
     * @param response
     */
    public void mergePageState(HttpResponse2 response) {
        // Copies every listed field, including server time, onto the existing state; a null
        // response changes nothing.
        if (response != null) {
            pageState.setResultCode(response.getResultCode());
            pageState.setResultMessage(response.getResultMessage());
            pageState.setResponseJson(response.getResponseJson());
            pageState.setStatusCode(response.getStatusCode());
            pageState.setErrorMessage(response.getErrorMessage());
            pageState.netError = response.netError;
            pageState.setServerTime(response.getServerTime());
        }
    }

    @Override
    public String toString() {

        return pageState.toString();
    }
}
