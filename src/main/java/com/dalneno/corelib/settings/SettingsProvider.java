/*
 * Synchronizes wallpaper playback settings with a host app's content provider, resolving which
 * host to address on every call. loadSettings reads name/value rows from the switch path into
 * SettingsManager, the push methods write single boolean flags back through update, and
 * queryMaxSetCount reads one limit. Every query or update is wrapped so errors are printed, not
 * thrown.
 */
package com.dalneno.corelib.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.util.DeviceUtils;

public class SettingsProvider {

    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_RESULT = "RESULT";

    /**
     * Path suffixes appended to the host authority by buildUri; each push method targets one of
     * these three.
     */
    public static String soundPath = "/soundOn";
    public static String loopPath = "/loopOn";
    public static String doubleClickPath = "/doubleOn";

    /**
     * Read paths: loadSettings queries getSwitchPath and queryMaxSetCount queries maxSetCountPath.
     */
    public static String getSwitchPath = "/getSwitch";
    public static String maxSetCountPath = "/getMaxSetCount";

    /*
     * 跨应用获取contentprovider的数据
     */
    public static Uri buildUri(Context context, String path) {

        Uri uri = null;

        if (DeviceUtils.isAppInstalled(context, AppConstants.HOST_PACKAGE_PRIMARY)) {
            uri = Uri.parse("content://" + AppConstants.HOST_PACKAGE_PRIMARY + ".videopaper" + path);
        } else if (DeviceUtils.isAppInstalled(context, AppConstants.HOST_PACKAGE_SECONDARY)) {
            uri = Uri.parse("content://" + AppConstants.HOST_PACKAGE_SECONDARY + ".videopaper" + path);
        }

        return uri;
    }

    /**
     * 获取设置信息
     */
    public static void loadSettings(Context context) {

        ContentResolver resolver = context.getContentResolver();
        Uri uri = buildUri(context, getSwitchPath);

        // Try-with-resources closes the cursor; any exception, including one from the query
        // itself, is printed and ends processing of the remaining rows.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {

            if (cursor != null) {

                int nameIndex = cursor.getColumnIndex(COLUMN_NAME);
                int resultIndex = cursor.getColumnIndex(COLUMN_RESULT);

                while (cursor.moveToNext()) {

                    String name = cursor.getString(nameIndex); // 功能名称
                    // Any result other than 1 counts as off for the boolean switches, while
                    // maxSetCount takes the raw integer.
                    int result = cursor.getInt(resultIndex); // 功能是否关闭（0-关闭，1-开启）

                    // Dispatches on the row name; names matching no branch are skipped, and a
                    // repeated name simply overwrites the earlier value.
                    if ("soundOn".equals(name)) {
                        SettingsManager.getInstance(context).setSoundOn(result == 1);
                    } else if ("loopOn".equals(name)) {
                        boolean isLoop = result == 1;
                        SettingsManager.getInstance(context).setLoopOn(isLoop);

                        // 同步应用全局设置中的视频状态
                        try {
                            // Mirrors the loop flag into the settings instance for the application
                            // context, sets video state 1 when looping and 3 otherwise, then
                            // saves; failures here are printed and do not stop the push below.
                            SettingsManager.getInstance(AppContext.getContext()).setLoopOn(isLoop);
                            if (isLoop) {
                                SettingsManager.getInstance(AppContext.getContext()).setVideoState(1);
                            } else {
                                SettingsManager.getInstance(AppContext.getContext()).setVideoState(3);
                            }
                            SettingsManager.getInstance(AppContext.getContext()).save();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Writes the just-stored loop value back to the host's loop path.
                        pushLoopOn(context);
                    } else if ("doubleClickOn".equals(name)) {
                        SettingsManager.getInstance(context).setDoubleClickOn(result == 1);
                    } else if ("maxSetCount".equals(name)) {
                        SettingsManager.getInstance(context).setMaxSetCount(result);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送声音开关的配置情况
     */
    public static void pushSoundOn(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // Sends the current flag under the key VALUES; the selection is null, so the provider
            // decides which rows the update touches.
            values.put("VALUES", SettingsManager.getInstance(context).isSoundOn());
            resolver.update(buildUri(context, soundPath), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送循环播放的配置情况
     */
    public static void pushLoopOn(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("VALUES", SettingsManager.getInstance(context).isLoopOn());
            resolver.update(buildUri(context, loopPath), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送双击事件的配置情况
     */
    public static void pushDoubleOn(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // Same VALUES-key update as the sound push, aimed at the double-click path.
            values.put("VALUES", SettingsManager.getInstance(context).isDoubleClickOn());
            resolver.update(buildUri(context, doubleClickPath), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取允许最大壁纸设置次数
     */
    public static int queryMaxSetCount(Context context) {
        // Integer.MAX_VALUE is returned when no host is installed, the cursor is null, no
        // maxSetCount row appears, or the query fails.
        int maxSetCount = Integer.MAX_VALUE;

        ContentResolver resolver = context.getContentResolver();
        Uri uri = buildUri(context, maxSetCountPath);

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {

            if (cursor != null) {

                int nameIndex = cursor.getColumnIndex(COLUMN_NAME);
                int resultIndex = cursor.getColumnIndex(COLUMN_RESULT);

                while (cursor.moveToNext()) {

                    String name = cursor.getString(nameIndex); // 功能名称
                    int result = cursor.getInt(resultIndex); // 功能对应的值

                    if ("maxSetCount".equals(name)) {
                        maxSetCount = result;
                        // Stops at the first maxSetCount row, so any later duplicate is ignored.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return maxSetCount;
    }
}
