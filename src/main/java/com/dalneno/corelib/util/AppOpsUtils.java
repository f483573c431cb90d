/*
 * Answers whether the app may draw overlays by asking the app-ops service about op code 24 for the
 * current package. isOverlayAllowed decides by API level and otherwise delegates to checkAppOp,
 * which reaches the service through reflection.
 */
package com.dalneno.corelib.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

public class AppOpsUtils {
	public static boolean isOverlayAllowed(Context context){
		// Below API 19 there is no app-ops check, so the answer is always true there.
		return Build.VERSION.SDK_INT < 19 || checkAppOp(context, 24);
	}
	
	private static boolean checkAppOp(Context context,int appOp){
		if(Build.VERSION.SDK_INT >= 19){
			AppOpsManager appOsMgr = (AppOpsManager) context
					.getSystemService(Context.APP_OPS_SERVICE);
			try {
				// checkOp is looked up by name with an (int, int, String) signature; any failure
				// to find or invoke it falls into the empty catch, and the method returns false.
				Method checkOpMethod = AppOpsManager.class.getDeclaredMethod("checkOp", 
						int.class,int.class,String.class);
				int mode = (Integer)checkOpMethod.invoke(appOsMgr, appOp,
						Binder.getCallingUid(), context.getPackageName());
				// Only MODE_ERRORED and MODE_IGNORED count as denied; any other mode is treated as
				// allowed.
				return AppOpsManager.MODE_ERRORED != mode && AppOpsManager.MODE_IGNORED != mode;
			} catch (Throwable e) {
			}
		}
		
		return false;
	}
	
}
