/*
 * Client setup that adds LanguageInterceptor, so each request carries Language and Country
 * headers.
 */
package com.dalneno.videopaper.api;

import com.dalneno.corelib.api.http.HttpClientImpl;

public class VideoPaperInit extends HttpClientImpl {
    @Override
    protected void configure() {
        clientBuilder
                .addInterceptor(new LanguageInterceptor());
    }
}
