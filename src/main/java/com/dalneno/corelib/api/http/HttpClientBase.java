/*
 * Puts the shared identification headers into a caller's map before a request. The two-argument
 * form always sets product id, model, OS version, language and header version, and it adds app
 * version and channel only once the app context exists. The three-argument form adds the session
 * on top. Values are percent-encoded, so they stay within printable ASCII.
 */
package com.dalneno.corelib.api.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

/**
 * Fills the request headers that every call to the app's servers carries: product id, app
 * version, phone model, OS version, channel and language.
 */
public class HttpClientBase {

    /**
     * Puts the common headers into the map.
     *
     * @param headers the request headers to fill
     * @param body    the request body the headers go with. The servers' request signature over it
     *                is not made: its key is blanked in this tree (see location/net/ServerHttp).
     */
    public static void addCommonParams(Map<String, String> headers, String body) {
        // A null map is ignored; the three-argument form checks again before adding the session.
        if (headers == null) {
            return;
        }
        headers.put("PID", AppConstants.APP_ID);
        headers.put("SupPhone", encode(Build.MODEL));
        headers.put("SupFirm", encode(Build.VERSION.RELEASE));
        headers.put("Language", encode(Locale.getDefault().toString()));
        headers.put("HeaderVerson", "2.0");
        // Without the app context these two headers are missing from the map, not empty.
        Context context = AppContext.getContext();
        if (context != null) {
            headers.put("DivideVersion", encode(getVersionName(context)));
            headers.put("ChannelID", encode(DeviceUtils.getChannel(context, context.getPackageName())));
        }
    }

    /**
     * Same as {@link #addCommonParams(Map, String)}, plus the session of the logged-in user
     * (header "SessionId") for calls made on the user's behalf.
     *
     * @param sessionId the session, or null/empty when nobody is logged in (no header then)
     */
    public static void addCommonParams(Map<String, String> headers, String body, String sessionId) {
        addCommonParams(headers, body);
        if (headers != null && sessionId != null && sessionId.length() > 0) {
            headers.put("SessionId", sessionId);
        }
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null, which encode keeps as null, so DivideVersion is then
            // put into the map with a null value.
            return null;
        }
    }

    /**
     * Percent-encodes, as UTF-8, the characters a header value may not hold (controls and
     * non-ASCII), e.g. a model name with Chinese characters. Null stays null.
     */
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Printable ASCII from space to tilde is kept as it is, '%' included, so an already
            // encoded value is not encoded a second time.
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
                continue;
            }
            // A high surrogate is encoded together with the next char, so a supplementary
            // character comes out in its full four-byte UTF-8 form.
            int end = Character.isHighSurrogate(c) && i + 1 < value.length() ? i + 2 : i + 1;
            try {
                for (byte b : value.substring(i, end).getBytes("UTF-8")) {
                    // Masking with 0xff turns the signed byte into a value from 0 to 255 for two
                    // hex digits; for example, "é" becomes "%C3%A9".
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch does not occur.
                throw new AssertionError(e);
            }
            // Skips past the second char of a pair, since the loop then adds one more.
            i = end - 1;
        }
        return sb.toString();
    }
}
