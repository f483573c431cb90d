/*
 * Holds the outcome of one request as plain fields that HttpRequest2.post fills in and callers
 * read through getters. A request that got no response has netError set and an error message,
 * while statusCode stays 0 and resultCode stays -1; netError is package-private and written
 * directly by HttpRequest2. An answered request carries its status, the server's result code and
 * message, the server time and the body. isSuccess joins the two cases: only an answered request
 * whose server code is 0 counts.
 */
package com.dalneno.corelib.api.http;

import java.io.Serializable;

/**
 * Outcome of one {@link HttpRequest2}: the server's result code and message (response headers
 * "ResultCode" and "ResultMessage"), the response body, the HTTP status, and the error of a request
 * that got no response. Also used as the request state of {@link PagedList} and
 * {@link PageResult}.
 */
public class HttpResponse2 implements Serializable {

    /** Server result code; 0 is success, -1 means no code was received. */
    private int resultCode = -1;
    /**
     * From the "ResultMessage" response header; null when the header is absent or no response
     * came.
     */
    private String resultMessage;
    /** The response body. */
    private String responseJson;
    /** HTTP status; 0 when no response came. */
    private int statusCode;
    /** Why the request got no response, or null. */
    private String errorMessage;
    /** The server's clock (response header "Date") in milliseconds, or 0 when unknown. */
    private long serverTime;
    /** True when the request failed before a response came (no network, timeout, ...). */
    boolean netError;

    /** True when the server answered with result code 0. */
    public boolean isSuccess() {
        // The HTTP status is not consulted. A 500 answer carrying ResultCode 0 is a success, and a
        // 200 answer without a ResultCode header is not, since resultCode stays -1.
        return !netError && resultCode == 0;
    }

    public boolean isNetError() {
        return netError;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public String toString() {
        // Leaves out serverTime and netError; a network failure shows as statusCode=0 together
        // with its errorMessage.
        return "resultCode=" + resultCode + ";resultMessage=" + resultMessage
                + ";statusCode=" + statusCode + ";errorMessage=" + errorMessage
                + ";responseJson=" + responseJson + ";";
    }
}
