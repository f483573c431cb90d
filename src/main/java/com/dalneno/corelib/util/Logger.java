/*
 * Logs error messages under a tag built from the calling class, method and line. tagPrefix can
 * prefix the tag and enabled can silence logging.
 */
package com.dalneno.corelib.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志操作辅助
 *
 */
public class Logger {
	public static String tagPrefix = "";
	public static boolean enabled = true;
	private Logger(){}
	
	private static String formatTag(StackTraceElement caller){
		String className = caller.getClassName();
		String shortClassName = className.substring(className.lastIndexOf(".")+1);
		String tag = String.format("%s.%s(L:%d)", 
				shortClassName,caller.getMethodName(),caller.getLineNumber());
		if(!TextUtils.isEmpty(tagPrefix))
			tag = tagPrefix + ":" + tag;
		return tag;
	}
	
	public static void logError(String message){
		if(enabled){
			Log.e(formatTag(getCallerElement()), message);
		}
	}
	
	public static StackTraceElement getCallerElement(){
		// Index 4 is a fixed depth from the top of the stack, so it picks the intended frame only
		// on the call path through logError. Calling this directly or adding a wrapper shifts the
		// frame it picks.
		return Thread.currentThread().getStackTrace()[4];
	}
}
