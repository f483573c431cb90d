/*
 * Fetches named JSON configurations from the server and keeps them in a process-wide map,
 * optionally also in SharedPreferences. loadConfig posts the name to ACTION_GET_CONFIG and stores
 * the answer in memory and, when asked, on the device; getConfig looks in memory first and falls
 * back to the stored copy. The singleton holds both stores, so all callers share them.
 */
package com.dalneno.corelib.util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalneno.corelib.api.ApiConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.api.http.HttpClientBase;
import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.api.http.HttpResponse2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Named configurations the server hands out (e.g. "VideoPaperMaker": JSON with the record and
 * edit time limits). {@link #loadConfig} fetches one; {@link #getConfig} answers from what was
 * fetched in this process or, when asked to keep it, stored on the device by an earlier fetch.
 */
public class ConfigManager {

    /**
     * Business action that answers a configuration by name. The code is this client's choice: the
     * tree names no action for it.
     */
    static final String ACTION_GET_CONFIG = "1100";

    /**
     * Preferences file of kept configurations, one string per configuration name.
     */
    private static final String PREFS_NAME = "server_configs";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ConfigManager instance;

    /**
     * Guarded by its own lock, because loadConfig blocks on the network and may run on a worker
     * thread while getConfig is called from another.
     */
    private final Map<String, ConfigItem> configs = new HashMap<String, ConfigItem>();
    /**
     * Opened on first use by prefs and reused after that.
     */
    private SharedPreferences store;

    /** One configuration: its name and its content (JSON text). */
    public static class ConfigItem {
        public String name;
        public String content;
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Fetches the named configuration from the server. Blocks; call it off the main thread.
     *
     * @param keep whether to store it on the device, so later launches have it before they fetch
     * @return the configuration, or null when the request failed or the answer was empty
     */
    public ConfigItem loadConfig(Context context, String name, boolean keep) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String body;
        try {
            // The request body is {"ConfigName": name}.
            body = new JSONObject().put("ConfigName", name).toString();
        } catch (JSONException e) {
            return null;
        }
        Map<String, String> headers = new HashMap<String, String>();
        // The body is passed to addCommonParams, so it is built first and not changed afterwards.
        HttpClientBase.addCommonParams(headers, body);
        HttpResponse2 response = new HttpRequest2(ApiConstants.REQUEST_URL + ACTION_GET_CONFIG, null)
                .post(headers, body);
        // A blank answer counts as a failure, so an empty configuration is never cached or stored.
        if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getResponseJson())) {
            return null;
        }
        ConfigItem item = new ConfigItem();
        item.name = name;
        // The whole response JSON becomes the content; nothing is parsed here.
        item.content = response.getResponseJson();
        synchronized (configs) {
            configs.put(name, item);
        }
        // Without keep, the configuration lives only until the process ends; a copy stored by an
        // earlier fetch is left as it is.
        if (keep && context != null) {
            prefs(context).edit().putString(name, item.content).apply();
        }
        return item;
    }

    /** The named configuration, or null when none was fetched or kept. */
    public ConfigItem getConfig(String name) {
        if (name == null) {
            return null;
        }
        synchronized (configs) {
            // A configuration fetched in this process wins over any stored copy.
            ConfigItem item = configs.get(name);
            if (item != null) {
                return item;
            }
        }
        // The application's context is used because getConfig takes none.
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        String content = prefs(context).getString(name, null);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // A stored copy is not put into the map, so each such lookup reads the preferences again
        // and returns a new item.
        ConfigItem item = new ConfigItem();
        item.name = name;
        item.content = content;
        return item;
    }

    private synchronized SharedPreferences prefs(Context context) {
        if (store == null) {
            // The application context is used so the preferences do not hold on to an activity.
            store = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return store;
    }
}
