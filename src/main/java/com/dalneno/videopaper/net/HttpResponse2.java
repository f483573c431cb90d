/*
 * Result of HttpClientUtil.execute: it echoes the request's url, type and tag and holds the
 * response headers, body, HTTP status and resultCode.
 */
package com.dalneno.videopaper.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单的http应答辨别类型
 */
public class HttpResponse2 {

    public int type;
    public String url;
    public String body;
    public String tag;
    public Map<String, Object> headers = new HashMap<String, Object>();
    // 请求后statusCode
    public int statusCode;
    // 请求后的resultCode 0正常;1错误请求(断网错误);2系统错误(崩溃)
    public int resultCode;
}
