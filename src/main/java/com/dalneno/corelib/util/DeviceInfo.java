/*
 * Static helpers that return device, network and app details as strings, plus a percent-encoder
 * for characters above Latin-1. The telephony getters fall back to "91", and the network type and
 * version name fall back to "", when the context is null or the platform call fails.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nd.net.NetworkHelper;

public class DeviceInfo {
	public static String getDeviceId2(Context context){
		// The fallback survives a null context, a thrown exception, or a null or empty ID returned
		// by TelephonyManager.
		String deviceId = "91";
		if(context == null)
			return deviceId;
		
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			
			if(null == deviceId || "".equals(deviceId))
				deviceId = "91";
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}
	
	public static String getSubscriberId2(Context context){
		// Uses the same fallback rules as getDeviceId2, applied to the subscriber ID.
		String subscriberId = "91";
		if(context == null)
			return subscriberId;
		
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);
			subscriberId = tm.getSubscriberId();
			
			if(null == subscriberId || "".equals(subscriberId))
				subscriberId = "91";
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return subscriberId;
	}
	
	/*
	 * 获取网络类型
	 */
	public static String getNetworkType(Context context){
		String type = "";
		if(context == null)
			return type;
		
		type = NetworkHelper.getNetworkType(context);
		
		return type;
	}
	
	public static String getAppVersionName(Context context) {
		// Stays empty if the package lookup fails or the context is null, since both throw inside
		// the try.
		String appName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 
					PackageManager.GET_META_DATA);
			appName = pkgInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}
	
	public static String urlEncode(String src) {

        StringBuffer buf = new StringBuffer();

        if (null == src) {
             return buf.toString();
        }

        // Characters 0 to 255 are copied unchanged, so spaces, '&' and Latin-1 letters are not
        // escaped. Only higher characters are converted to UTF-8 and written as one %XX per byte.
        for (int i = 0; i < src.length(); i++) {
            char ch = src.charAt(i);
            if ((ch >= 0) && (ch <= 255)) {
                   buf.append(ch);
            } else {
                  // If encoding fails, the empty array means this character adds nothing to the
                  // output.
                  byte[] b = new byte[0];

                  try {
                      b = Character.toString(ch).getBytes("utf-8");
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }
                  
                  for (int j = 0; j < b.length; j++) {
                       // Java bytes are signed, so adding 256 maps for example -28 back to 228,
                       // which prints as "E4". Multi-byte UTF-8 bytes are all 0x80 or higher, so
                       // each gives two hex digits: '中' becomes "%E4%B8%AD".
                       int k = b[j];
                       if (k < 0) {
                            k += 256;
                       }
                       buf.append(("%" + Integer.toHexString(k).toUpperCase()));
                  }
            }
        }

        return buf.toString();
   }
	
	/*
	 * 获取设备型号
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
