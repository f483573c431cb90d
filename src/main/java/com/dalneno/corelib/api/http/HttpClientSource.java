package com.dalneno.corelib.api.http;

import c.ag;

public interface HttpClientSource {

	public ag getClient();
	
	/**
	 * HttpClientImpl returns null here when its TLS setup throws.
	 */
	public ag getTrustAllClient();
}
