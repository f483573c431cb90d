/*
 * Immutable value for one server answer, built by HttpClient.execute; the code, message and body
 * are fixed at construction.
 */
package com.dalneno.common.http;

/**
 * Answer of the account server. The server reports the outcome in the response headers
 * ResultCode (0 = success) and ResultMessage; the body holds the JSON content.
 */
public class HttpResult {

    /** Code used when no server answer was read (network error, HTTP status other than 200). */
    public static final int CODE_NO_ANSWER = -1;

    private final int code;
    private final String message;
    private final String content;

    public HttpResult(int code, String message, String content) {
        this.code = code;
        this.message = message;
        this.content = content;
    }

    /**
     * Only code 0 counts as success; CODE_NO_ANSWER (-1) and every other server code are failures.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /** The server's ResultCode, or {@link #CODE_NO_ANSWER}. */
    public int getCode() {
        return code;
    }

    /** The server's ResultMessage, else a short description of the failure. */
    public String getMessage() {
        return message;
    }

    /** The response body; null when no answer was read. */
    public String getContent() {
        return content;
    }
}
