/*
 * Sends one blocking request built with Request.Builder and turns the answer into an HttpResult.
 * execute opens a connection to the resolved URL, copies the non-null headers and, for POST,
 * streams a UTF-8 body. It reads the body and the ResultCode and ResultMessage headers only on
 * HTTP 200. An IOException or a non-200 status becomes a result with CODE_NO_ANSWER, and the
 * connection is disconnected on every path.
 */
package com.dalneno.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.dalneno.corelib.api.http.HttpRequest2;

/**
 * Blocking HTTP client for the account server; call it off the main thread.
 */
public class HttpClient {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final int TIMEOUT_MS = 15000;

    /**
     * Sends the request and reads the answer: success is HTTP 200 with header ResultCode 0.
     * Never throws; a network error gives a result with {@link HttpResult#CODE_NO_ANSWER}.
     */
    public static HttpResult execute(Request request) {
        HttpURLConnection conn = null;
        try {
            // The request URL goes through HttpRequest2.resolveServer before it is opened, so the
            // address reached is whatever that call returns.
            conn = (HttpURLConnection) new URL(HttpRequest2.resolveServer(request.url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any method value other than METHOD_POST, including an unknown number, is sent as
            // GET.
            conn.setRequestMethod(request.method == METHOD_POST ? "POST" : "GET");
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    // Entries with a null key or value are skipped, so callers may put nullable
                    // values into the map.
                    if (header.getKey() != null && header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (request.method == METHOD_POST) {
                // A null body is sent as an empty body of length 0.
                byte[] data = (request.body == null ? "" : request.body).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                // Fixed-length streaming sends a Content-Length equal to the byte count and writes
                // the body straight out instead of buffering it. The JSON Content-Type set just
                // above replaces any Content-Type the caller put in the headers.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }

            int status = conn.getResponseCode();
            // Any status other than 200 yields no content and no ResultCode, even if the server
            // sent them.
            if (status != HttpURLConnection.HTTP_OK) {
                return new HttpResult(HttpResult.CODE_NO_ANSWER, "HTTP " + status, null);
            }
            String content = readAll(conn.getInputStream());
            // A missing or non-numeric ResultCode becomes CODE_NO_ANSWER, so a 200 answer without
            // that header still counts as a failure.
            int code = parseCode(conn.getHeaderField("ResultCode"));
            String message = conn.getHeaderField("ResultMessage");
            // On success the message may stay null; a failure without ResultMessage gets, for
            // example, "ResultCode 7".
            if (message == null && code != 0) {
                message = "ResultCode " + code;
            }
            return new HttpResult(code, message, content);
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpResult(HttpResult.CODE_NO_ANSWER, e.toString(), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Example: " 0 " trims to 0, which is success; null, "" or "abc" give CODE_NO_ANSWER.
     */
    private static int parseCode(String value) {
        if (value == null) {
            return HttpResult.CODE_NO_ANSWER;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return HttpResult.CODE_NO_ANSWER;
        }
    }

    /**
     * Reads in 4096-byte chunks and decodes the whole buffer at once as UTF-8, so a multi-byte
     * character split across two chunks still decodes correctly. The stream is closed even when a
     * read fails.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** One request: url, headers, body and method ({@link #METHOD_GET} or {@link #METHOD_POST}). */
    public static class Request {
        final String url;
        final Map<String, String> headers;
        final String body;
        final int method;

        /**
         * Keeps the builder's references as they are, so the header map is the caller's own map,
         * not a copy.
         */
        Request(Builder builder) {
            this.url = builder.url;
            this.headers = builder.headers;
            this.body = builder.body;
            this.method = builder.method;
        }

        public static class Builder {
            private String url;
            private Map<String, String> headers;
            private String body;
            private int method = METHOD_GET;

            public Builder url(String url) {
                this.url = url;
                return this;
            }

            public Builder headers(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public Builder body(String body) {
                this.body = body;
                return this;
            }

            public Builder method(int method) {
                this.method = method;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }
}
