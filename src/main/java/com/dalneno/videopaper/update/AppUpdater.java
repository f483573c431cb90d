/*
 * Keeps the app updated through patches: fetchConfig asks a remote config endpoint at most once
 * every six hours and queues downloads of a patch file and an update JSON into the external cache
 * directory, and applyUpdate later reads that JSON, finds the matching patch and installs it.
 * UpdateCheckTask ties the two, running applyUpdate only on a pass where fetchConfig returned
 * false. The last fetch time and last applied version are static fields mirrored in
 * SharedPreferences and reloaded on every getInstance call.
 */
package com.dalneno.videopaper.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.api.DefaultApiClient;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.FileUtils2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.taobao.atlas.dex.util.FileUtils;
import com.taobao.atlas.update.AtlasUpdater;
import com.taobao.atlas.update.model.UpdateInfo;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AppUpdater {
    private static AppUpdater instance;
    private static SharedPreferences prefs;
    private Context context;

    /**
     * Both fields are reloaded from prefs on each getInstance call; newVersion is an empty string
     * when nothing was saved, and fetchConfig compares it with the server's version.
     */
    private static long lastFetchTime = 0L;
    private static String newVersion;


    private AppUpdater(Context context) {
        prefs = context.getSharedPreferences("atlas_update_pref", 0);
        this.context = context;
    }

    /**
     * Double-checked creation keeps the first Context; later calls do not construct anything but
     * still reload the cached fields from prefs.
     */
    public static AppUpdater getInstance(Context context) {
        if (instance == null) {
            synchronized (AppUpdater.class) {
                if (instance == null) {
                    instance = new AppUpdater(context);
                }
            }
        }
        if (prefs != null) {
            lastFetchTime = prefs.getLong("FETCH_CONFIG_TIME_KEY", 0L);
            newVersion = prefs.getString("CONFIG_NEW_VERSION_KEY", "");
        }
        return instance;
    }

    private void saveFetchTime(long time) {
        lastFetchTime = time;
        if (prefs != null) {
            prefs.edit().putLong("FETCH_CONFIG_TIME_KEY", time).commit();
        }
    }

    private void saveNewVersion(String version) {
        newVersion = version;
        if (prefs != null) {
            prefs.edit().putString("CONFIG_NEW_VERSION_KEY", version).commit();
        }
    }

    public void checkForUpdate() {
        TaskExecutor.execute(new UpdateCheckTask(this));
    }

    final boolean fetchConfig() {
        boolean isSuccess = false;
        if (DeviceUtils.isNetworkAvailable(context)) {
            long p2 = System.currentTimeMillis();
            // 6 * 3600 * 1000 is 21,600,000 ms, six hours: a check five hours after the last one
            // returns false at once.
            if (p2 - lastFetchTime >= 6 * 3600 * 1000) {
                // The time is saved before the request, so a failed or rejected request still
                // blocks the next attempt for six hours.
                saveFetchTime(p2);
                JSONObject json = new JSONObject();
                try {
                    // The body reports 2 for a non-WiFi and 1 for a WiFi connection, plus device
                    // and channel data; the same JSON also goes to addCommonParams to build the
                    // headers.
                    json.put("Network", !DeviceUtils.isWifi(context) ? 2 : 1);
                    json.put("Manufacturer", DeviceUtils.getManufacturer());
                    json.put("Channel", "");
                    json.put("Debug", 0);
                    json.put("ChannelId", DeviceUtils.getChannel(context, context.getPackageName()));
                    String sjson = json.toString();

                    HashMap<String, String> headers = new HashMap<>();
                    DefaultApiClient.addCommonParams(headers, sjson);
                    HttpRequest2 httpRequest2 =
                        new HttpRequest2("http://api.example/action.ashx/commonaction/16", null);
                    HttpResponse2 response = httpRequest2.post(headers, sjson);
                    if (null != response && response.isSuccess()) {
                        String s = response.getResponseJson();
                        JSONObject respJson = new JSONObject(s);
                        int enabled = respJson.optInt("Enabled");
                        // Enabled of 0, or a missing value since optInt then gives 0, ends the
                        // pass with false, which lets UpdateCheckTask apply files already
                        // downloaded.
                        if (enabled == 0) {
                            return false;
                        }
                        String downloadUrl = respJson.optString("DownloadUrl");
                        String configUrl = respJson.optString("ConfigUrl");
                        String newClientVer = respJson.optString("NewClientVer");
                        Log.e("xxxAppUpdater", "newversion: " + newVersion
                            + "  newClientVersion:" + newClientVer);

                        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(configUrl)) {

                            // A server version equal to the last applied one needs no download and
                            // returns false.
                            if (!newVersion.equals(newClientVer)) {
                                String parentPath = context.getExternalCacheDir().getAbsolutePath();
                                String patchName = "patch-" + newClientVer + "@" + DeviceUtils
                                    .getVersionName(context) + ".tpatch";
                                String configName = "update-" + DeviceUtils.getVersionName(context)
                                    + ".json";

                                boolean hasPatch = new File(parentPath + "/" + patchName).exists();
                                boolean hasJSON = new File(parentPath + "/" + configName).exists();

                                // Only missing files are queued; when both are already present the
                                // method returns false so they are applied on this pass.
                                if (!hasPatch || !hasJSON) {
                                    if (!hasPatch) {
                                        downloadFile(downloadUrl, patchName, parentPath);
                                    }

                                    if (!hasJSON) {
                                        downloadFile(configUrl, configName, parentPath);
                                    }
                                    Log.e("xxxAppUpdater", "finish update");
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reaching this line means downloads were queued or an exception was caught, and
                // returning true keeps applyUpdate from running on this pass.
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    private void downloadFile(String url, String name, String basePath) {
        // The task id and title are both the file name prefixed with atlas-, and the file is saved
        // under basePath with that name.
        BaseDownloadInfo downloadInfo = new BaseDownloadInfo("atlas-" + name, -1, url, "atlas-" +
            name, basePath, name, null);
        DownloadManager.getInstance(AppContext.getContext()).addNormalTask(downloadInfo, null);
    }

    /**
     * Installs a downloaded patch: reads update-<versionName>.json from the external cache, parses
     * it as UpdateInfo and looks for the patch file named from its updateVersion and baseVersion.
     */
    final void applyUpdate() {
        try {
            File baseDir = context.getExternalCacheDir();
            File updateFile = new File(baseDir,
                "update-" + DeviceUtils.getVersionName(context) + ".json");
            // Without the JSON nothing is attempted; without the patch only a log line is written
            // and both files stay for a later pass.
            if (!updateFile.exists()) {
                Log.e("xxxAppUpdater", "not find update json : " + "update-"
                    + DeviceUtils.getVersionName(context) + ".json");
                return;
            }

            String updateJson = new String(FileUtils.readFile(updateFile));
            UpdateInfo updateInfo = JSON.parseObject(updateJson, UpdateInfo.class);
            String mUpdatePkg = "patch-" + updateInfo.updateVersion + "@" + updateInfo
                .baseVersion + ".tpatch";
            File patchFile = new File(baseDir, mUpdatePkg);
            if (!patchFile.exists()) {
                Log.e("xxxAppUpdater", "not find patch file : " + mUpdatePkg);
            } else {
                AtlasUpdater.update(updateInfo, patchFile);
                // The applied version is saved so the next fetchConfig skips downloading that
                // version again, and then both files are deleted.
                saveNewVersion(updateInfo.updateVersion);
                //删除数据
                FileUtils2.deleteFile(baseDir.getAbsolutePath() + "/" + "update-" + DeviceUtils
                    .getVersionName(context)
                    + ".json");
                FileUtils2.deleteFile(baseDir.getAbsolutePath() + "/" + mUpdatePkg);
                Log.e("xxxAppUpdater", "sucess:" + System.currentTimeMillis() + "  version:"
                    + DeviceUtils
                    .getVersionName(context) + " newversion:"
                    + updateInfo.updateVersion);
                Log.e("xxxAppUpdater", "del:" + baseDir.getAbsolutePath() + "/" + "update-"
                    + DeviceUtils.getVersionName(context) + ".json");
                Log.e("xxxAppUpdater", "del:" + baseDir.getAbsolutePath() + "/" + mUpdatePkg);

            }
        } catch (Throwable e) {
            // Any Throwable, including one from the update itself, is logged and swallowed so the
            // background task ends normally.
            e.printStackTrace();
            Log.e("xxxAppUpdater", "exception:" + e.toString());
        }
    }
}
