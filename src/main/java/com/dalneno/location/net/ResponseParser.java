/*
 * Turns a ServerHttp response into a string body. For a 200 status it first copies the result
 * headers into the owning ServerHttp's ServerResult, then reads BodyEncryptType from that result
 * to choose the decoding. Type 0 reads the bytes as text in the server's charset. Type 1 reads the
 * body through readEntity, unzipping it first if it starts with the gzip magic. Any other status,
 * a missing entity or another type gives null.
 */
package com.dalneno.location.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class ResponseParser
  implements ResponseHandler<String>
{
  ResponseParser(ServerHttp outer)
  {
    this.server = outer;
  }
  
  final ServerHttp server;
  
  public String parse(HttpResponse response) throws ClientProtocolException, IOException
  {
	String result = null;
    if (response.getStatusLine().getStatusCode() == 200) {
      // This must come before the type is read, because the type comes from this response's
      // header. If that header is absent, the value left by an earlier response, or the default 0,
      // is used.
      ServerHttp.applyResponseHeaders(server,response);
      int encryptType = this.server.result.getBodyEncryptType();

      HttpEntity entity = response.getEntity();
      if (entity != null) {
        if (encryptType == 0) {
          try {
            result = new String(EntityUtils.toByteArray(entity), this.server.charset);
            entity.consumeContent();
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
            // Falls back to the platform default charset.
            result = new String(EntityUtils.toByteArray(entity));
            entity.consumeContent();
          }
        }
        else if (encryptType == 1) {
          InputStream is = null;
          GZIPInputStream gis = null;
          BufferedInputStream buf_in = null;
          // Because result starts as the empty string, a failure in this branch yields "" rather
          // than null.
          result = "";
          try {
            is = entity.getContent();
            buf_in = new BufferedInputStream(is);
            // The mark lets the two sniffed bytes be pushed back, so both the gzip stream and the
            // plain reader still see the whole body.
            buf_in.mark(2);
            byte[] header = new byte[2];
            int result1 = buf_in.read(header);
            buf_in.reset();

            // If only one byte arrived, the second header byte stays 0 and cannot match the magic.
            if (result1 != -1) {
              int headerMagic = ServerHttp.readUnsignedShort(header, 0);
              // gzip magic bytes 0x1f 0x8b read little-endian
              if (headerMagic == 35615) {
                gis = new GZIPInputStream(buf_in);
                is = gis;
              }
              else {
                is = buf_in;
              }
            }
            else
            {
              is = buf_in;
            }
            result = ServerHttp.readEntity(entity, is, this.server.charset);
          }
          catch (UnsupportedEncodingException e) {
            // InputStreamReader rejects the charset before reading anything, so the stream is
            // still unread and can be decoded again as ISO-8859-1.
            result = ServerHttp.readEntity(entity, is, "ISO-8859-1");
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            entity.consumeContent();
            if (is != null)
              is.close();
            if (buf_in != null)
              buf_in.close();
          }
        }
      }
    }
    return result;
  }
  /**
   * HttpClient calls this with the response, and its return value becomes the result of execute.
   */
  public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException{
	  String result = parse(response);
	  return result;
  }
}
