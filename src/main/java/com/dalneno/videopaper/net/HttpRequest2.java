/*
 * Holds the method, url, body, timeout, tag, type and headers of one request for
 * HttpClientUtil.execute, which upper-cases method and uses time as both the connect and the read
 * timeout in milliseconds.
 */
package com.dalneno.videopaper.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 简单的http请求辨别类型
 */
public class HttpRequest2 {
    // 请求方式
    public String method;
    // 请求唯一标记
    public String tag;
    // 请求类型
    public int type;
    // 请求地址
    public String url;
    // 请求数据
    public String body;
    // 请求超时
    public int time;
    // 请求头信息
    public Map<String, Object> headers = new HashMap<String, Object>();

    @Override
    public String toString() {
        // Prints method, time, body and each header on its own line; url, tag and type are left
        // out.
        StringBuffer sb = new StringBuffer();
        sb.append("method:" + method + "\n");
        sb.append("time:" + time + "\n");
        sb.append("data:" + body + "\n");
        sb.append("head:" + "\n");
        for (String key : headers.keySet()) {
            sb.append(key + ":" + headers.get(key) + "\n");
        }

        return sb.toString();
    }
}
