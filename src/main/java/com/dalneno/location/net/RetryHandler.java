/*
 * Tells HttpClient whether to resend a request after an I/O error. The checks run in order: a
 * positive executionCount refuses first, a missing response allows a retry, and a failed SSL
 * handshake refuses. Otherwise, only requests without a body are resent.
 */
package com.dalneno.location.net;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler
  implements HttpRequestRetryHandler
{
  RetryHandler(ServerHttp outer)
  {
    this.server = outer;
  } 
	
  final ServerHttp server;
  
  public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
  {
    if (executionCount > 0)
    {
      return false;
    }
    if ((exception instanceof NoHttpResponseException))
    {
      return true;
    }
    if ((exception instanceof SSLHandshakeException))
    {
      return false;
    }
    HttpRequest request = (HttpRequest)context
      .getAttribute("http.request");
    // A request that encloses an entity, such as a POST, counts as non-idempotent and is not
    // resent.
    boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);

    if (idempotent)
    {
      return true;
    }
    return false;
  }
}
