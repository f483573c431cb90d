/*
 * Holds one OkHttp builder set up with 15-second connect and read timeouts, retry on connection
 * failure and no response cache, and lazily builds two clients from it. Both getters lock on the
 * instance, so each client is built at most once, and the second adds a TLS socket factory to the
 * same builder.
 */
package com.dalneno.corelib.api.http;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientImpl implements HttpClientSource {

	private OkHttpClient client;
	private OkHttpClient trustAllClient;
	private boolean proxyEnabled = false;
	
	protected OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
	
	public HttpClientImpl() {
		clientBuilder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.cache((Cache) null);
        configure();
        
        // route requests through a local HTTP proxy when enabled
        if (proxyEnabled) {
        	try {
        		clientBuilder.proxy(new Proxy(Proxy.Type.HTTP,
                        InetSocketAddress.createUnresolved("127.0.0.1", 8888)));
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}
        }
	}
	
	/**
	 * Hook for subclasses to adjust clientBuilder before any client is built; it runs inside this
	 * constructor, so an override sees its own fields still at their default values.
	 */
	protected void configure() {
		
	}
	
    @Override
    public OkHttpClient getClient() {
    	synchronized (this) {
    		if (client == null) {
                client = clientBuilder.build();
            }
    		return client;
    	}
    }

    @Override
    public OkHttpClient getTrustAllClient() {
    	synchronized (this) {
    		if (trustAllClient == null) {
                try {
                	// The platform's default trust manager, the one SSLContext.init(null, null, ..)
                	// would pick; OkHttp needs it passed along with the factory.
                	TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                			TrustManagerFactory.getDefaultAlgorithm());
                	tmf.init((KeyStore) null);
                	// Takes the first trust manager and casts it, relying on the default algorithm
                	// returning an X509TrustManager first.
                	X509TrustManager trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
                	SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[] {trustManager}, new SecureRandom());
                	// sslSocketFactory changes the shared clientBuilder, so if getClient has not
                	// built yet, the plain client built afterwards carries this factory too.
                	trustAllClient = clientBuilder
                			.sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
                } catch (NoSuchAlgorithmException e) {
                	e.printStackTrace();
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (KeyStoreException e) {
					e.printStackTrace();
				}
            }
    		return trustAllClient;
    	}
    }
}
