/*
 * Starts record uploads on a background task and manages one lazily built location client. Callers
 * start, refresh and stop the client. Once stopLocation runs, the stopped flag keeps every later
 * start or update from creating a new client. The maximum record time is read from the
 * VideoPaperMaker config.
 */
package com.dalneno.videopaper.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.AppModeUtils;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.config.ConfigManager;
import com.dalneno.corelib.util.config.ConfigManager.ConfigItem;
import com.dalneno.lbs.LocationClient;
import com.dalneno.lbs.LocationOption;
import com.dalneno.lbs.model.LocationInfo;

import org.json.JSONObject;

public class LocationPresenter {

    /**
     * Null until the first start or update, and null again after stopLocation.
     */
    private LocationClient locator;
    RecordViewCallback view;
    private SparseArray<Object> pendingTasks = new SparseArray();
    private SparseArray<Object> taskCache = new SparseArray();
    private SparseArray<Object> locationCache = new SparseArray();
    private boolean started = false;
    private boolean stopped = false;

    public LocationPresenter(RecordViewCallback view) {
        this.view = view;
    }

    /**
     * The view is notified before the upload task is queued, so onPrepare comes first.
     */
    public void uploadLocationRecord(String title, String coverPath, String detail, String category, String filePath, int original, int open, long maxDuration, LocationInfo locationInfo) {
        view.onPrepare();
        TaskExecutor.execute(new UploadRecordTask(this, locationInfo, title, coverPath, detail, category, filePath, original, open, maxDuration));
    }

    /**
     * Returns 60000 when the config or its content is missing. If the record object is missing,
     * the exception keeps 60000. If the record object lacks record_max_time, optLong yields 0.
     */
    public long getMaxRecordTime() {
        long videoDuration = 60000;
        ConfigItem configItem = ConfigManager.getInstance().getConfig("VideoPaperMaker");
        if (configItem != null && !TextUtils.isEmpty(configItem.content)) {
            try {
                JSONObject data = new JSONObject(configItem.content);
                JSONObject record = data.getJSONObject("record");
                videoDuration = record.optLong("record_max_time");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoDuration;
    }

    // Lazily creates the location client; returns false once stopLocation() was called.
    private boolean ensureLocationStarted() {
        // Nothing sets this back to false, so a stopped presenter never builds a client again.
        if (stopped) {
            return false;
        }
        if (locator == null) {
            boolean needAddress = true;
            // The scan span of 0 and the provider choice (1 in domestic mode, 0 otherwise) are
            // fixed here for the client's lifetime.
            LocationOption.Builder option = new LocationOption.Builder()
                    .setNeedAddress(needAddress)
                    .setScanSpan(0);
            if (AppModeUtils.isDomesticMode()) {
                option.setProvider(1);
            } else {
                option.setProvider(0);
            }
            locator = LocationClient.create(AppContext.getContext(), option.build());
            // The adapter is registered once, when the client is created; location fixes reach
            // this presenter through it.
            locator.setLocationListener(new LocationListenerAdapter(this));
        }
        return true;
    }

    public void startLocation() {
        if (ensureLocationStarted()) {
            locator.start();
        }
    }

    public void updateLocation() {
        if (ensureLocationStarted()) {
            locator.destroy();
        }
    }

    public void stopLocation() {
        stopped = true;
        if (locator != null) {
            locator.stop();
        }
        // Dropping the reference leaves locator null, and ensureLocationStarted will not rebuild
        // it after a stop.
        locator = null;
    }
}
