package com.dalneno.videopaper.net;

import android.util.Log;

import c.aa;
import c.af;
import c.ag;
import c.ak;
import c.am;
import c.ap;
import c.d_2;

import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.StringUtil;

import d.i;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * http 工具类
 */
public class HttpClientUtil {

    public static final String CHARSET_UTF_8 = "UTF-8";
    /**
     * Used for the body when the request's headers have no "Content-Type" entry.
     */
    public static final af MdeiaType_JSON = af
            .a("text/plain; charset=" + CHARSET_UTF_8);

    /**
     * 请求url响应
     *
     * @param request  url请求
     * @param postData 请求数据
     * @return 请求响应
     */
    public static HttpResponse2 execute(HttpRequest2 request, Object postData) {
        // Returns null only for a null request. Otherwise resultCode is 0 when response.d() holds,
        // 1 when it does not, and 2 when any step throws.
        if (request == null)
            return null;
        HttpResponse2 httpResp = new HttpResponse2();
        httpResp.url = request.url;
        httpResp.type = request.type;
        httpResp.tag = request.tag;

        if (httpResp.headers == null)
            httpResp.headers = new HashMap<String, Object>();
        if (request.headers != null) {
            for (Map.Entry<String, Object> entry : request.headers.entrySet()) {
                // Request headers are copied first, so response headers with the same name
                // overwrite them in copyHeaders.
                httpResp.headers.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            ak.a_2 requestBuilder = new ak.a_2();
            // method, url and headers must be non-null. A null one throws and ends as resultCode
            // 2.
            String method = request.method.toUpperCase();
            //请求头设置
            String contentType = (String) request.headers.get("Content-Type");
            af mediaType;
            if (contentType != null)
                mediaType = af.a(contentType);
            else
                mediaType = MdeiaType_JSON;
            am requestBody = null;
            // postData wins over request.body. A type other than byte[], String or i falls back to
            // request.body.
            if (postData != null) {
                if (postData instanceof byte[])
                    requestBody = am.a(mediaType, (byte[]) postData);
                else if (postData instanceof String)
                    requestBody = am.a(mediaType, (String) postData);
                else if (postData instanceof i)
                    requestBody = am.a(mediaType, (i) postData);
            }

            if (requestBody == null) {
                String data = request.body;
                // An empty or missing body is sent as "", so a body is always passed with the
                // method.
                if (NumberFormatUtil.isEmpty(data))
                    data = "";

                requestBody = am.a(mediaType, data);
            }

            requestBuilder.a(method, requestBody);
            requestBuilder.a(request.url);

            if (request.headers != null) {
                for (String key : request.headers.keySet()) {
                    // Each header value is cast to String, so a non-String value throws and gives
                    // resultCode 2.
                    requestBuilder.b(key, (String) request.headers.get(key));
                }
            }

            ak httpRequest = requestBuilder.a();

            // request.time is used for both the connect and read timeouts, in milliseconds.
            ag client = buildClient(
                    request.url.startsWith("https:"), request.time, request.time);

            ap response = client.a(httpRequest).a();

            httpResp.statusCode = response.c();
            copyHeaders(response, httpResp);
            httpResp.body = StringUtil.read(response.h().e());

            if (response.d()) {
                httpResp.resultCode = 0;
            } else {
                httpResp.resultCode = 1;
            }
        } catch (Exception e) {
            Log.e("devuser", "从解析网站解析失败" + e.getMessage());
            httpResp.resultCode = 2;
            e.printStackTrace();
        }
        return httpResp;
    }

    /**
     * 复制应答头到结果内
     *
     * @param src  目标应答
     * @param dest 返回结果
     */
    public static void copyHeaders(ap src, HttpResponse2 dest) {
        // A later header with a repeated name overwrites the earlier one, so only the last value
        // is kept.
        aa headers = src.g();
        if (headers != null) {
            for (int i = 0; i < src.g().a(); i++) {
                String key = headers.a(i);
                String value = headers.b(i);
                dest.headers.put(key, value);
            }
        }
    }

    /**
     * 创建client
     *
     * @param isTls          是否为http/tls
     * @param connectTimeout 连接超时
     * @param readTimeout    读取超时
     * @return client
     */
    private static ag buildClient(boolean isTls, int connectTimeout,
                                  int readTimeout) {
        // A new builder is made on every call, with both timeouts in milliseconds.
        ag.a_2 builder = new ag.a_2();
        builder.a(connectTimeout, TimeUnit.MILLISECONDS);
        builder.b(readTimeout, TimeUnit.MILLISECONDS);
        builder.a(true);
        builder.a((d_2) null);

        return builder.a();
    }

}
