/*
 * Supplies the cut editor's fixed temp directories, a minimum duration of 0, and a maximum cut
 * time read from the VideoPaperMaker entry of ConfigManager.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EditConfig的默认实现.
 */
public class DefaultEditConfig implements EditConfig {
    @Override
    public String getTempVideoDir() {
        return AppConstants.SOURCE_TEMP_VIDEO_DIR;
    }

    @Override
    public String getTempImageDir() {
        return AppConstants.SOURCE_TEMP_IMG_DIR + "videoEdit";
    }

    @Override
    public long getCutMaxTime() {
        return readCutMaxTime();
    }

    @Override
    public long getMinDuration() {
        return 0;
    }

    /**
     * Defaults to 15000 ms when the entry is missing, empty or malformed, or has no "edit" object;
     * an "edit" object without cut_max_time yields 0, since optInt defaults to 0.
     */
    private int readCutMaxTime() {
        int cutMax = 15000;
        ConfigManager.ConfigItem config = ConfigManager.getInstance().getConfig("VideoPaperMaker");
        if (config != null && !TextUtils.isEmpty(config.content)) {
            try {
                JSONObject json = new JSONObject(config.content);
                cutMax = json.getJSONObject("edit").optInt("cut_max_time");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cutMax;
    }
 }
