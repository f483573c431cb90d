/*
 * Supplies two OkHttp clients: a plain one and one with its own TLS setup.
 */
package com.dalneno.corelib.api.http;

import okhttp3.OkHttpClient;

public interface HttpClientSource {

	public OkHttpClient getClient();
	
	public OkHttpClient getTrustAllClient();
}
