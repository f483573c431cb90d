/*
 * Turns a Throwable into crash data by two routes. saveCrashLog writes device details and the full
 * stack trace to a timestamped file. reportCrash and reportCrashWithType instead join the trace
 * with app info and pass it to sendErrorReport, which queues an ErrorReportTask on TaskExecutor so
 * the upload runs off the caller's thread. reportCrash first runs the trace through
 * reportByMessage to pick an error type from substrings, while reportCrashWithType uses the
 * caller's type. getStackTraceString and collectDeviceInfo are the shared building blocks.
 */
package com.dalneno.corelib.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.AppInfoUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.SystemInfoUtils;
import com.dalneno.corelib.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashReporter {
    public static final String TAG = "CrashTool";
    /**
     * Types for callers of reportCrashWithType; they lie above the 100 to 401 range that
     * reportByMessage assigns.
     */
    public static final int EXP_TYPE_EXOPLAYER = 402;
    public static final int EXP_TYPE_PLUGIN_START_FAIL = 403;
    public static final int EXP_TYPE_PLUGIN_REFLECT_FAIL = 404;
    public static final int EXP_TYPE_MEDIAPLAYER_FAIL = 405;
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Reads versionName and versionCode from the package, then adds one entry per field declared
     * on Build, read as a static value with get(null). A missing package is only logged and leaves
     * the version keys out. A Build field that cannot be read, for instance a null value whose
     * toString throws, is logged and skipped while the loop goes on.
     */
    public static Map<String, String> collectDeviceInfo(Context c) {
        Map<String, String> mapDeviceInfo = new HashMap<String, String>();

        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(c.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName becomes the text "null", so this entry never holds null.
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                mapDeviceInfo.put("versionName", versionName);
                mapDeviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        String sdCard = SystemInfoUtils.getSystemInfo(c, "");
        mapDeviceInfo.put("", sdCard);

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                mapDeviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
        return mapDeviceInfo;
    }

    /**
     * 保存错误信息到文件中
     */
    public static String saveCrashLog(Context context, Throwable ex) {
        // Writes key=value lines followed by the stack trace to <base
        // dir>/crash/<time>-<millis>.log and returns just the file name, not the path. The name is
        // null if any step throws. When external storage is not mounted nothing is written, yet
        // the generated name is still returned.
        Map<String, String> infos = collectDeviceInfo(context);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        String stack = getStackTraceString(ex);
        sb.append(stack);
        Log.e("CrashTool", "" + stack);
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            fileName = time + "-" + timestamp + ".log";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = AppConstants.getBaseDir() + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;
    }

    /**
     * Prints the throwable's trace into an in-memory writer, then follows getCause and prints each
     * cause's trace after it, outermost first, until a null cause ends the loop.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        Throwable cause = tr.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        return sw.toString();
    }

    /**
     * 错误信息类型:
     * <p/>
     * 100 其他异常 201 空指针异常 NullPointerException 202 索引越界异常
     * IndexOutOfBoundsException 203 缓冲区溢出异常 BufferOverflowException 204 非法转换异常
     * ClassCastException 205 不合法异常 IllegalArgumentException 206 安全异常 SecurityException
     * 207 IO异常 IOException 208 并发异常 java.util.concurrent 209
     * AbstractMethodError 301 窗口溢出 Activity has leaked window 302 SQLiteException 401
     * StackOverflowError(堆栈溢出)
     */
    public static void reportByMessage(String trace, String channel, String appInfo) {
        // First match wins in this order, so a trace naming both SQLiteException and
        // NullPointerException gets 302, not 201; a trace matching none of these substrings keeps
        // type 100.
        int type = 100;
        if (trace.indexOf("Activity has leaked window") >= 0) {
            type = 301;
        } else if (trace.indexOf("SQLiteException") >= 0) {
            type = 302;
        } else if (trace.indexOf("NullPointerException") >= 0) {
            type = 201;
        } else if (trace.indexOf("IndexOutOfBoundsException") >= 0) {
            type = 202;
        } else if (trace.indexOf("BufferOverflowException") >= 0) {
            type = 203;
        } else if (trace.indexOf("ClassCastException") >= 0) {
            type = 204;
        } else if (trace.indexOf("IllegalArgumentException") >= 0) {
            type = 205;
        } else if (trace.indexOf("SecurityException") >= 0) {
            type = 206;
        } else if (trace.indexOf("IOException") >= 0) {
            type = 207;
        } else if (trace.indexOf("java.util.concurrent") >= 0) {
            type = 208;
        } else if (trace.indexOf("AbstractMethodError") >= 0) {
            type = 209;
        } else if (trace.indexOf("StackOverflowError") >= 0) {
            type = 401;
        }
        sendErrorReport(type, channel, appInfo);
    }

    /**
     * 发送错误日志
     */
    public static void sendErrorReport(int errorType, String errorInfo, final String errorDetail) {
        // Only queues the task, so this returns before the report is built or posted.
        ErrorReportTask task = new ErrorReportTask(errorType, errorInfo, errorDetail);
        TaskExecutor.execute(task);
    }

    public static void reportCrash(Context context, Throwable ex) {
        String trace = getStackTraceString(ex);
        // The channel becomes the report's errorInfo, and the trace plus app info becomes its
        // errorDetail.
        final String channel = DeviceUtils.getChannel(context, context.getPackageName());
        String appInfo = AppInfoUtils.getAppInfo(context);
        // The trace serves both for type detection and as the head of the detail text.
        reportByMessage(trace, channel, trace + "" + appInfo);
    }

    public static void reportCrashWithType(Context context, int errorType, Throwable ex) {
        String trace = getStackTraceString(ex);
        final String channel = DeviceUtils.getChannel(context, context.getPackageName());
        String appInfo = AppInfoUtils.getAppInfo(context);
        // No substring detection runs here: errorType is sent as given, so EXP_TYPE_EXOPLAYER is
        // reported as 402.
        sendErrorReport(errorType, channel, trace + "" + appInfo);
    }

}
