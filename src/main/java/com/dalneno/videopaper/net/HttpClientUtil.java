package com.dalneno.videopaper.net;

import android.util.Log;

import com.dalneno.corelib.util.NumberFormatUtil;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.ByteString;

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
    public static final MediaType MdeiaType_JSON = MediaType
            .parse("text/plain; charset=" + CHARSET_UTF_8);

    /**
     * 请求url响应
     *
     * @param request  url请求
     * @param postData 请求数据
     * @return 请求响应
     */
    public static HttpResponse2 execute(HttpRequest2 request, Object postData) {
        // Returns null only for a null request. Otherwise resultCode is 0 for a 2xx response, 1
        // for any other status, and 2 when any step throws.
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
            Request.Builder requestBuilder = new Request.Builder();
            // method, url and headers must be non-null. A null one throws and ends as resultCode
            // 2.
            String method = request.method.toUpperCase();
            //请求头设置
            String contentType = (String) request.headers.get("Content-Type");
            MediaType mediaType;
            if (contentType != null)
                mediaType = MediaType.parse(contentType);
            else
                mediaType = MdeiaType_JSON;
            RequestBody requestBody = null;
            // postData wins over request.body. A type other than byte[], String or ByteString falls
            // back to request.body.
            if (postData != null) {
                if (postData instanceof byte[])
                    requestBody = RequestBody.create(mediaType, (byte[]) postData);
                else if (postData instanceof String)
                    requestBody = RequestBody.create(mediaType, (String) postData);
                else if (postData instanceof ByteString)
                    requestBody = RequestBody.create(mediaType, (ByteString) postData);
            }

            if (requestBody == null) {
                String data = request.body;
                // An empty or missing body is sent as "", so a body is passed with every method
                // except GET and HEAD.
                if (NumberFormatUtil.isEmpty(data))
                    data = "";

                requestBody = RequestBody.create(mediaType, data);
            }

            requestBuilder.method(method,
                    "GET".equals(method) || "HEAD".equals(method) ? null : requestBody);
            // The videopaper.server setting points the request at that server, as for the app's
            // other API calls.
            requestBuilder.url(com.dalneno.corelib.api.http.HttpRequest2.resolveServer(request.url));

            if (request.headers != null) {
                for (String key : request.headers.keySet()) {
                    // Each header value is cast to String, so a non-String value throws and gives
                    // resultCode 2.
                    requestBuilder.addHeader(key, (String) request.headers.get(key));
                }
            }

            Request httpRequest = requestBuilder.build();

            // request.time is used for both the connect and read timeouts, in milliseconds.
            OkHttpClient client = buildClient(
                    request.url.startsWith("https:"), request.time, request.time);

            Response response = client.newCall(httpRequest).execute();

            httpResp.statusCode = response.code();
            copyHeaders(response, httpResp);
            httpResp.body = response.body().string();

            if (response.isSuccessful()) {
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
    public static void copyHeaders(Response src, HttpResponse2 dest) {
        // A later header with a repeated name overwrites the earlier one, so only the last value
        // is kept.
        Headers headers = src.headers();
        if (headers != null) {
            for (int i = 0; i < src.headers().size(); i++) {
                String key = headers.name(i);
                String value = headers.value(i);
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
    private static OkHttpClient buildClient(boolean isTls, int connectTimeout,
                                  int readTimeout) {
        // A new builder is made on every call, with both timeouts in milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        builder.cache((Cache) null);

        return builder.build();
    }

}
