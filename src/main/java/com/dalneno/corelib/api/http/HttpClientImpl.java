package com.dalneno.corelib.api.http;

import c.ag;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class HttpClientImpl implements HttpClientSource {

	private ag client;
	private ag trustAllClient;
	private boolean proxyEnabled = false;
	
	protected ag.a_2 clientBuilder = new ag.a_2();
	
	public HttpClientImpl() {
		clientBuilder.a(15000L, TimeUnit.MILLISECONDS);
        clientBuilder.b(15000L, TimeUnit.MILLISECONDS);
        clientBuilder.a(true);
        clientBuilder.a((c.d_2) null);
        // Called from the constructor, so an override runs before subclass field initializers.
        configure();
        
        // route requests through a local HTTP proxy when enabled
        if (proxyEnabled) {
        	try {
        		// Left unresolved, so no lookup happens here.
        		clientBuilder.a(new Proxy(Proxy.Type.HTTP,
                        InetSocketAddress.createUnresolved("127.0.0.1", 8888)));
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        }
	}
	
	protected void configure() {
		
	}
	
    @Override
    public ag getClient() {
    	synchronized (this) {
    		if (client == null) {
                client = clientBuilder.a();
            }
    		return client;
    	}
    }

    @Override
    public ag getTrustAllClient() {
    	synchronized (this) {
    		// Cached once built. If TLS setup throws, null is returned and the next call retries.
    		if (trustAllClient == null) {
                try {
                	SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, new SecureRandom());
                	// This sets the factory on the shared builder, so a client built from it later
                	// carries it too.
                	trustAllClient = clientBuilder
                			.a(sslContext.getSocketFactory()).a();
                } catch (NoSuchAlgorithmException e) {
                	e.printStackTrace();
				} catch (KeyManagementException e) {
					e.printStackTrace();
				}
            }
    		return trustAllClient;
    	}
    }
}
