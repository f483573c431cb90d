package com.dalneno.corelib.api;

import com.dalneno.corelib.api.http.HttpClientBase;

/**
 * 默认的HttpClient
 */
public class DefaultApiClient extends HttpClientBase {
	
}
