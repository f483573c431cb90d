/*
 * Posts JSON to one URL with Apache HttpClient and collects the outcome in a ServerResult owned by
 * the instance. A caller fills a header map with fillHeaders and then calls post. post builds a
 * fresh client with RetryHandler, sends the request and hands the response to ResponseParser,
 * which calls back into applyResponseHeaders and readEntity here. Device and app values for the
 * headers are computed once per process and cached in static fields.
 */
package com.dalneno.location.net;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.CharArrayBuffer;

import com.dalneno.location.LocationClient;
import com.dalneno.corelib.util.DeviceInfo;
import com.dalneno.corelib.util.DeviceUtils;

public class ServerHttp
{
  public static final String CHARSET_UTF_8 = "UTF-8";
  public static final String TAG = "ServerHttpCommon";
  public static final String MT = "4";
  public static final String RESULT_CODE = "ResultCode";
  public static final String RESULT_MESSAGE = "ResultMessage";
  public static final String BODY_ENCRYPT_TYPE = "BodyEncryptType";
  public static final int RETRY_SLEEP_TIME = 2000;
  public static final int MAX_REQUEST_RETRY_COUNTS = 1;
  public static final String GET = "GET";
  public static final String POST = "POST";
  /**
   * Used only to decode response bodies; the request body is always sent as UTF-8.
   */
  String charset = "UTF-8";
  /**
   * Each instance has one such object, and every post returns it, so a caller holding an earlier
   * result sees it change on the next post.
   */
  ServerResult result = new ServerResult();

  public static final int SOCKET_TIME_OUT = 10000;

  private HttpRequestRetryHandler retryHandler = new RetryHandler(this);
  private ResponseHandler<String> responseHandler = new ResponseParser(this);

  public static int bufferSize = 2048;
  public static String productId;
  private static String divideVersion;
  private static final String protocolVersion = urlEncode("");

  private static String supPhone;
  private static String imei; 
  private static String osVersion;
  private static String sessionId = urlEncode("");

  private static String cuid = null;

  /**
   * Read once when the class loads, so a later change of device locale reaches neither the
   * Language header nor the sign.
   */
  private static String language = Locale.getDefault().toString();
  static void applyResponseHeaders(ServerHttp outer,HttpResponse response)
  {
    outer.readHeaders(response);
  }

  private String url;

  public ServerHttp(String url)
  {
    // The URL is stored already passed through urlEncode.
    this.url = urlEncode(url);
  }

  public ServerHttp(String url, String charset)
  {
    this.url = urlEncode(url);
    this.charset = charset;
  }

  // characters above U+00FF are percent-encoded as UTF-8 bytes
  public static String urlEncode(String url)
  {
    // Characters up to U+00FF, including spaces and reserved ones, pass through unchanged, and a
    // null url gives the empty string. For U+4E2D, the UTF-8 bytes E4 B8 AD give %E4%B8%AD. Every
    // byte of a multibyte UTF-8 sequence is at least 0x80, so toHexString always yields two
    // digits.
    StringBuffer buf = new StringBuffer();
    if (url != null) {
      for (int i = 0; i < url.length(); i++) {
        char c = url.charAt(i);
        if ((c >= 0) && (c <= '\u00ff'))
          buf.append(c);
        else {
          byte[] b = new byte[0];
          try {
            b = Character.toString(c).getBytes("UTF-8");
          } catch (Exception ex1) {
            ex1.printStackTrace();
          }
          for (int j = 0; j < b.length; j++) {
            int k = b[j];
            // Java bytes are signed, so adding 256 maps, for example, -28 back to 228 (E4).
            if (k < 0)
              k += 256;
            buf.append("%" + Integer.toHexString(k).toUpperCase());
          }
        }
      }
    }
    return buf.toString();
  }

  /**
   * Decodes the whole stream in the given charset; the entity supplies only a size hint. An
   * unknown length (-1) starts the buffer at 4096 chars. Closing the reader in finally also closes
   * the stream, even when reading fails.
   */
  static String readEntity(HttpEntity entity, InputStream instream, String charset)
    throws IOException, ParseException
  {
    if (entity == null) {
      throw new IllegalArgumentException("HTTP entity may not be null");
    }

    if (instream == null) {
      return "";
    }
    if (entity.getContentLength() > 2147483647L) {
      throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
    }

    int len = (int)entity.getContentLength();
    if (len < 0) {
      len = 4096;
    }
    Reader reader = new InputStreamReader(instream, charset);
    CharArrayBuffer buffer = new CharArrayBuffer(len);
    try {
      char[] tmp = new char[1024];
      int l;
      while ((l = reader.read(tmp)) != -1)
        buffer.append(tmp, 0, l);
    }
    finally
    {
      reader.close();
    }
    return buffer.toString(); 
  }

  /**
   * Reads two bytes little-endian: {0x1f, 0x8b} gives 0x1f | 0x8b00 = 0x8b1f = 35615.
   */
  static int readUnsignedShort(byte[] b, int start) { return (b[(start + 0)] & 0xFF | (b[(start + 1)] & 0xFF) << 8); }
  
  /**
   * A null or non-numeric value gives -1, which ServerResult never counts as success.
   */
  private int parseCode(String code)
  {
    int resultCode = -1;
    try {
      resultCode = Integer.parseInt(code);
    } catch (Exception ex) {
      resultCode = -1;
      ex.printStackTrace();
    }
    return resultCode;
  }

  /**
   * Adds the request headers and their Sign to header, and does nothing when header is null. Each
   * cached field is filled only while it is still null, so a failed DES step leaves it null and is
   * retried on the next call. The sign is a hex digest of the values concatenated in this fixed
   * order, followed by jsonData. Reordering the appends or passing different jsonData changes the
   * sign. Any exception is printed, and since every put comes after the sign, a failure before
   * them leaves the map untouched.
   */
  public static void fillHeaders(HashMap<String, String> header, Context context, String jsonData)
  {
    if (header != null)
    {
      if (jsonData == null) {
        jsonData = "";
      }
      try
      {
        if (productId == null) {
          productId = LocationClient.getInstance(context)
            .getConfig().getProductId();
        }
        if (divideVersion == null) {
          divideVersion = urlEncode(DeviceInfo.getAppVersionName(context));
        }
        if (supPhone == null) {
          supPhone = DesCipher.encrypt(DesCipher.KEY, DesCipher.DESIV,
            urlEncode(Build.MODEL).getBytes());
        }
        if (osVersion == null) {
          osVersion = DesCipher.encrypt(DesCipher.KEY, DesCipher.DESIV,
            urlEncode(Build.VERSION.RELEASE).getBytes());
        }
        if (imei == null) {
          imei = DesCipher.encrypt(DesCipher.KEY, DesCipher.DESIV,
            urlEncode(DeviceInfo.getDeviceId2(context)).getBytes());
        }
        if (cuid == null) {
          cuid = urlEncode(resolveCuid(context));
          // urlEncode keeps pipe characters, so they are removed here.
          cuid = cuid.replace("|", "");
        }

        // Unlike the fields above, the channel id is fetched again on every call.
        String channelId = LocationClient.getInstance(context)
          .getConfig().getChannelId();

        StringBuilder sb = new StringBuilder();
        sb.append(productId);
        sb.append("4");
        sb.append(divideVersion);
        sb.append(supPhone);
        sb.append(osVersion);
        sb.append(imei);
        sb.append(sessionId);
        sb.append(cuid);
        sb.append(protocolVersion);
        sb.append(channelId);
        sb.append(language);
        sb.append(jsonData);
        sb.append("");
        String sign = DigestUtil.hexDigest(sb.toString());
        header.put("PID", productId);
        header.put("", MT);
        header.put("DivideVersion", divideVersion);
        header.put("SupPhone", supPhone);
        header.put("", osVersion);
        header.put("IMEI", imei);
        header.put("SessionId", sessionId);
        header.put("CUID", cuid);
        header.put("ProtocolVersion", protocolVersion);
        header.put("ChannelID", channelId);
        header.put("Language", language);
        header.put("HeaderVerson", "2.0");
        header.put("Sign", sign);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } 
  }

 
  /**
   * Falls back to the device id when the cuid lookup throws.
   */
  public static String resolveCuid(Context context) { String string=null;
	  try {
	    string = DeviceUtils.getCuid(context);
	  } catch (Exception e) {
	    e.printStackTrace();
	    string=DeviceInfo.getDeviceId2(context);
	  }
	  return string;
	}

  public DefaultHttpClient createClient()
  {
    BasicHttpParams params = new BasicHttpParams();
    // Both the connect timeout and the read timeout are 10 seconds.
    HttpConnectionParams.setConnectionTimeout(params, SOCKET_TIME_OUT);
    HttpConnectionParams.setSoTimeout(params, SOCKET_TIME_OUT);
    DefaultHttpClient client = new DefaultHttpClient(params);
    client.setHttpRequestRetryHandler(this.retryHandler);
    return client;
  }

  /**
   * Runs after every post, whether or not it succeeded; either argument may be null if post failed
   * before creating it.
   */
  public void release(HttpRequestBase httpRequester, HttpClient client)
  {
    if (httpRequester != null) {
      httpRequester.abort();
    }
    if (client != null)
      client.getConnectionManager().shutdown();
  }

  /**
   * Clears only the failed flag. The result code, message and body encryption type keep values
   * from an earlier post until this response's headers replace them. An exception sets failed and
   * leaves data null. A non-200 status also gives null data but leaves failed false. responseJson
   * is overwritten in every case.
   */
  public ServerResult post(HashMap<String, String> headers, String jsonData)
  {
    this.result.setFailed(false);
    HttpPost post = null;
    DefaultHttpClient client = null;
    String data = null;
    try
    {
      post = new HttpPost(this.url);
      if (headers != null) {
        Iterator<String> iter = headers.keySet().iterator();
        while (iter.hasNext()) {
          String key = iter.next();
          post.addHeader(key, headers.get(key));
        }
      }
      if (jsonData != null) {
        post.setEntity(new StringEntity(jsonData, "UTF-8"));
      }

      client = createClient();
      data = client.execute(post, this.responseHandler);
    } catch (Exception e) {
      this.result.setFailed(true);
      e.printStackTrace();
    } finally {
      release(post, client);
    }
    this.result.setResponseJson(data);
    return this.result;
  }

  /**
   * Each value is replaced only when its header is present, which is how values from an earlier
   * post can remain.
   */
  private void readHeaders(HttpResponse response) {
    Header code = response.getFirstHeader("ResultCode");
    if (code != null) {
      this.result.setResultCode(parseCode(code.getValue()));
    }

    Header msg = response.getFirstHeader("ResultMessage");
    if (msg != null) {
      this.result.setResultMessage(msg.getValue());
    }

    Header bodyEncryptType = response.getFirstHeader("BodyEncryptType");
    if (bodyEncryptType != null)
      this.result.setBodyEncryptType(parseCode(bodyEncryptType.getValue()));
  }
  
}
