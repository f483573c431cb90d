/*
 * Builds the upgrade check URL as COMMON_URL_ENTRY followed by fixed and device parameters in a
 * set order.
 */
package com.dalneno.videopaper.upgrade;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.util.DeviceInfo;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.NumberFormatUtil;

public class UpgradeUrlBuilder {
    /**
     * Not final, but COMMON_URL_ENTRY is computed from it when the class initializes, so changing
     * it later does not change the URL.
     */
    public static String baseUrl = "http://update.example/";
    public static final String MT = "4";
    public static final String COMMON_URL_ENTRY = baseUrl + "index.ashx";

	public static String buildCheckUrl(final String versionName, final int versionCode,
	        final String softId, final boolean isManual) {
        final StringBuffer sb = new StringBuffer(COMMON_URL_ENTRY);
        HttpRequest2.appendParam(sb, "mt", MT);
        HttpRequest2.appendParam(sb, "qt", "1502");
        HttpRequest2.appendParam(sb, "fwversion", "ALL");
        HttpRequest2.appendParam(sb, "version", versionName);
        HttpRequest2.appendParam(sb, "versioncode", String.valueOf(versionCode));
        HttpRequest2.appendParam(sb, "softid", softId);
        HttpRequest2.appendParam(sb, "Ismanual", String.valueOf(isManual ? 1 : 0));
        // Device model and manufacturer go through NumberFormatUtil.encode; the system version and
        // the other values are passed as they are.
        HttpRequest2.appendParam(sb, "Supfirm", DeviceInfo.getSystemVersion());
        HttpRequest2.appendParam(sb, "SupPhone", NumberFormatUtil.encode(DeviceInfo.getDeviceModel()));
        HttpRequest2.appendParam(sb, "Company", NumberFormatUtil.encode(DeviceUtils.getManufacturer()));
		return sb.toString();
	}
}
