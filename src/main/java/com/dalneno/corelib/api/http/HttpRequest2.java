/*
 * Builds and runs blocking OkHttp calls against one URL. The URL is fixed at construction, after
 * resolveServer may point it at the server named by a system property. post assembles headers and
 * a body and runs the call through client(). It then copies the status, the ResultCode and
 * ResultMessage headers, the Date header and the body text into an HttpResponse2, and tells the
 * instance's handler and an optional listener the result code. getDocument runs a GET and parses
 * the body as XML. Both take their OkHttpClient from one HttpClientSource shared by all instances,
 * which setInitializer may install and which is otherwise created on first use.
 */
package com.dalneno.corelib.api.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.w3c.dom.Document;

/**
 * One HTTP request to a URL, made with the OkHttp client of the {@link HttpClientSource} the app
 * installs with {@link #setInitializer(HttpClientSource)}. The calls block: run them off the main
 * thread.
 */
public class HttpRequest2 {

    /** Body type used when the headers name none. */
    private static final MediaType DEFAULT_BODY_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    /** The system property that points every API request at another server. */
    public static final String SERVER_PROPERTY = "videopaper.server";

    /**
     * Shared by every instance and reached only through the synchronized getClientSource. It is
     * null until setInitializer runs or the first request creates the default, and replacing it
     * later affects only the calls made after that.
     */
    private static HttpClientSource clientSource;

    /**
     * Already passed through resolveServer, so the system property is read once per instance and
     * client() sees the server's scheme rather than the written one.
     */
    private final String url;
    private final PageChangeListener handler;

    /**
     * @param handler told the server's result code of every answered request, or null
     */
    public HttpRequest2(String url, PageChangeListener handler) {
        this.url = resolveServer(url);
        this.handler = handler;
    }

    /**
     * With the system property {@value #SERVER_PROPERTY} set (e.g. "http://127.0.0.1:8080"), the
     * scheme, host and port of every API URL are replaced by it, so the app talks to that server;
     * without it the URL is used as written.
     */
    public static String resolveServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /** Installs the source of the OkHttp clients; without one a plain {@link HttpClientImpl} is used. */
    public static synchronized void setInitializer(HttpClientSource source) {
        clientSource = source;
    }

    private static synchronized HttpClientSource getClientSource() {
        if (clientSource == null) {
            clientSource = new HttpClientImpl();
        }
        return clientSource;
    }

    /**
     * Appends "name=value" to a URL, after "?" for the first parameter and "&amp;" after that. The
     * value is appended as given (encode it first where needed); null counts as "".
     */
    public static void appendParam(StringBuffer url, String name, String value) {
        // Looks for "?" anywhere in the buffer: "x" becomes "x?a=1" and then "x?a=1&b=2"; a '?'
        // inside an earlier value also makes the next parameter use '&'.
        url.append(url.indexOf("?") < 0 ? '?' : '&');
        url.append(name).append('=').append(value == null ? "" : value);
    }

    /**
     * POSTs the body with the headers (entries with a null value are left out). A "Content-Type"
     * header sets the body's type, else it is sent as UTF-8 text.
     *
     * @return the outcome; never null
     */
    public HttpResponse2 post(Map<String, String> headers, String body) {
        return post(headers, body, null);
    }

    /**
     * Same as {@link #post(Map, String)}; the listener, when not null, is told the server's result
     * code as well as this request's handler.
     */
    public HttpResponse2 post(Map<String, String> headers, String body, PageChangeListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a URL OkHttp cannot parse; that
        // happens before the try, so it reaches the caller instead of becoming a net error.
        Request.Builder builder = new Request.Builder().url(url);
        MediaType type = DEFAULT_BODY_TYPE;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() == null || header.getValue() == null) {
                    continue;
                }
                builder.addHeader(header.getKey(), header.getValue());
                // The header is sent as given and also decides the body's MediaType; a value
                // MediaType.parse rejects keeps the default text type, and a later Content-Type
                // entry in iteration order overrides an earlier one.
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    MediaType named = MediaType.parse(header.getValue());
                    if (named != null) {
                        type = named;
                    }
                }
            }
        }
        // A null body is sent as an empty one, so every POST carries a body.
        builder.post(RequestBody.create(type, body == null ? "" : body));

        // Starts with resultCode -1, statusCode 0 and serverTime 0, which stay when the matching
        // header is missing or the call fails.
        HttpResponse2 result = new HttpResponse2();
        Response response = null;
        try {
            response = client().newCall(builder.build()).execute();
            // The status is recorded but not checked: a 404 or 500 answer still counts as a
            // response, and isSuccess depends only on the ResultCode header.
            result.setStatusCode(response.code());
            String code = response.header("ResultCode");
            if (code != null) {
                // parseCode turns a non-numeric header into -1, the same value a missing header
                // leaves.
                result.setResultCode(parseCode(code));
            }
            result.setResultMessage(response.header("ResultMessage"));
            // Headers.getDate parses the HTTP date format and gives null for a missing or
            // unparseable value, which leaves serverTime 0.
            Date serverDate = response.headers().getDate("Date");
            if (serverDate != null) {
                result.setServerTime(serverDate.getTime());
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the whole body, so it must run here, before the finally block
                // closes the response.
                result.setResponseJson(responseBody.string());
            }
        } catch (IOException e) {
            // Only IOException (no network, timeout, failed connection) lands here; fields set
            // before the failure keep their values, and the listeners below are skipped.
            result.netError = true;
            result.setErrorMessage(e.toString());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        // Listeners run on the calling thread after the response is closed, for every answered
        // request whatever its status; they get -1 when the server sent no usable ResultCode.
        if (!result.netError) {
            if (handler != null) {
                handler.onPageChanged(result.getResultCode());
            }
            if (listener != null) {
                listener.onPageChanged(result.getResultCode());
            }
        }
        return result;
    }

    /**
     * GETs the URL and parses the answer as XML.
     *
     * @return the document, or null when the request fails, the status is not 2xx or the body is
     * not XML
     */
    public Document getDocument() {
        Request request = new Request.Builder().url(url).get().build();
        Response response = null;
        try {
            response = client().newCall(request).execute();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body gives null; the finally block still closes the
            // response.
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            InputStream in = body.byteStream();
            // parse consumes the whole stream before returning, so closing the response in finally
            // afterwards does not cut the document short.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** The client for this URL: the source's TLS client for https, when it has one. */
    private OkHttpClient client() {
        HttpClientSource source = getClientSource();
        // The check is made on the resolved URL and is case-sensitive. When the source returns
        // null from getTrustAllClient, https URLs use the plain client too.
        if (url.startsWith("https:")) {
            OkHttpClient tlsClient = source.getTrustAllClient();
            if (tlsClient != null) {
                return tlsClient;
            }
        }
        return source.getClient();
    }

    private static int parseCode(String code) {
        try {
            // Surrounding spaces are removed first, so " 0 " gives 0, while "ok" gives -1.
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
