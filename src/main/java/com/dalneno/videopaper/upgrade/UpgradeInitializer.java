/*
 * Runs one-time migration work the first time each app version code starts, marking the version
 * initialized right after scheduling, so the asynchronous scan is not retried if it fails.
 */
package com.dalneno.videopaper.upgrade;

import android.content.Context;

import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.base.VideopaperPreferences;

public class UpgradeInitializer {

	public static void init(Context context) {
	    if (!VideopaperPreferences.getInstance().isVersionInitialized(DeviceUtils.getVersionCode(context))) {
	    	initLegacy(context);
	    	VideopaperPreferences.getInstance().setVersionInitialized(DeviceUtils.getVersionCode(context), true);
	    }
	}

	private static void initLegacy(Context context) {
	    // Only when the last version code is below 1998 is the local cache rescanned into
	    // subscriptions.
	    if(VideopaperPreferences.getInstance().getLastVersionCode() < 1998){
        	scanLocalCache(context);
        }
	}
	
	public static void scanLocalCache(final Context context){
		TaskExecutor.execute(new LocalCacheScanTask(context));
	}
}
