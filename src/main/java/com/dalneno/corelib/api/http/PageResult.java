/*
 * Pairs one result object with a request-state record that is created with the instance and
 * updated in place rather than replaced.
 */
package com.dalneno.corelib.api.http;

import java.io.Serializable;

/**
 * 带请求状态的查询结果
 */
public class PageResult<T> implements Serializable {

    public T data;
    private HttpResponse2 pageState = new HttpResponse2();

    public HttpResponse2 getPageState() {
        return pageState;
    }

    /**
     * 合并请求状态信息
     *
     * @param response
     */
    public void mergePageState(HttpResponse2 response) {
        // A null response leaves the existing state untouched; otherwise each listed field is
        // copied over, but server time is not.
        if (response != null) {
            pageState.setResultCode(response.getResultCode());
            pageState.setResultMessage(response.getResultMessage());
            pageState.setResponseJson(response.getResponseJson());
            pageState.setStatusCode(response.getStatusCode());
            pageState.setErrorMessage(response.getErrorMessage());
            pageState.netError = response.netError;
        }
    }

    @Override
    public String toString() {

        return pageState.toString();
    }

}
