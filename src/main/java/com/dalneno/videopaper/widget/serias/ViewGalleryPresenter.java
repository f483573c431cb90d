/*
 * Reacts to download and install broadcasts for the videos in one series by moving each item's
 * state in a SeriesRepository and sending analytics events. The constructor registers a
 * VideoDownloadStateReceiver and then builds a DefaultSeriesRepository with this presenter as its
 * host. The receiver finds the item by the "identification" extra, then maps the numeric "state"
 * extra to initVideo, startTranslating, a progress update or a start event. startTranslating hands
 * the file to a VerifyTask on TaskExecutor, and selectedIndex marks which item counts as shown.
 * unregisterReceiver must be called to release the receiver.
 */
package com.dalneno.videopaper.widget.serias;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.dalneno.corelib.analytics.AnalyticsHelper;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.dalneno.videopaper.widget.serias.SeriesRepository.SeriesItem;

import java.util.HashMap;

public class ViewGalleryPresenter implements PresenterHost {

    Context context;
    SeriesRepository repository;
    int statusIndex = 0;
    /**
     * Compared with SeriesItem.index to tell whether a change concerns the selected item; it
     * starts at -1.
     */
    int selectedIndex = -1;
    Handler handler = new Handler();
    HashMap<String, Integer> idToIndex = new HashMap<String, Integer>();
    /**
     * Progress updates for the selected item are throttled: one arriving less than
     * updateIntervalMillis after this time is dropped unless it is 100.
     */
    long lastUpdateTime = 0;
    long updateIntervalMillis = 100;
    public final static String VIDEO_PAPER_INSTALL_SUCCESS = "com.nd.hilauncherdev.myphone.mytheme.videopaper.install.success";
    public final static String VIDEO_PAPER_INSTALL_FAIL = "com.nd.hilauncherdev.myphone.mytheme.videopaper.install.fail";
    private VideoDownloadStateReceiver downloadReceiver;
    private boolean useLocal = false;
    private String seriesId = "";

    public ViewGalleryPresenter(Context context, boolean useLocal, String seriesId) {
        this.seriesId = seriesId;
        this.useLocal = useLocal;
        this.context = context;
        registerReceiver();
        repository = new DefaultSeriesRepository(this, context, useLocal, seriesId);
    }

    private void registerReceiver() {
        try {
            // Reuses an existing receiver instance instead of creating a second one.
            if (downloadReceiver == null) {
                downloadReceiver = new VideoDownloadStateReceiver();
            }
            IntentFilter filter = new IntentFilter("com.dalneno.android.okeyboard_APK_DOWNLOAD_STATE");
            filter.addAction(VIDEO_PAPER_INSTALL_SUCCESS);
            filter.addAction(VIDEO_PAPER_INSTALL_FAIL);
            // Failures while registering are printed and swallowed, so construction still goes on.
            context.registerReceiver(downloadReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Unregisters the download receiver: call it when the presenter's screen is destroyed. */
    public void unregisterReceiver() {
        try {
            if (downloadReceiver != null) {
                context.unregisterReceiver(downloadReceiver);
                // Clearing the field makes a second call a no-op and lets registerReceiver create
                // a fresh receiver.
                downloadReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class VideoDownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null)
                return;
            // The default 6 matches no case below, so a broadcast without a state extra changes
            // nothing.
            final int state = intent.getIntExtra("state", 6);


            final String identification = intent.getStringExtra("identification");
            // Broadcasts for identifications the repository does not know are ignored.
            final SeriesItem item = repository.findItem(identification);
            if (item == null)
                return;
            // The file may be null; analytics events are then skipped, but state changes still
            // happen.
            final VideoItem file = repository.getFile(item.index);
            // numeric states are those sent by the download broadcast
            switch (state) {
                case 1:
                case 2:
                    initVideo(identification);
                    break;
                // State 7 reports a download failure, and initVideo then also reports an apply
                // failure, so two events are sent.
                case 7:
                    if (file != null)
                        reportEvent(file.resId, AnalyticsHelper.TYPE_DOWNLOAD_FAIL);
                    initVideo(identification);
                    break;
                case 3:
                    if (file != null)
                        reportEvent(file.resId, AnalyticsHelper.TYPE_DOWNLOAD_FINISH);
                    // State 3 means the download finished, so the item moves on to verification.
                    startTranslating(identification);
                    break;
                case 8:
                    if (file != null)
                        reportEvent(file.resId, AnalyticsHelper.TYPE_DOWNLOAD_START);
                    break;
                case 0:
                    // Progress defaults to 0 when the extra is missing.
                    int progress = intent.getIntExtra("progress", 0);
                    updateProgress(identification, progress);
                    break;

            }
        }

    }

    private void updateProgress(String identification, int progress) {
        SeriesItem item = repository.findItem(identification);
        if (item == null)
            return;
        // Progress is stored on the item before the throttle check, so a dropped update still
        // keeps the latest value.
        item.progress = progress;

        // Example: last update at 1000 ms, progress 40 arriving at 1050 ms returns here; at 1100
        // ms, or with progress 100 at any time, it goes on.
        if (System.currentTimeMillis() - lastUpdateTime < updateIntervalMillis && progress != 100)
            return;
        if (item.index != selectedIndex) {

        } else {
            String text = progress + "%";
            if (progress == 100) {
                // At 100 the verifying string is used instead of "100%".
                text = context.getResources().getString(R.string.theme_shop_theme_verifying);
            }
            // The timer only advances for the selected item, so updates for other items never
            // delay it.
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    final void applyVideo(String identification) {
        SeriesItem item = repository.findItem(identification);
        if (item == null)
            return;
        // Marks the item applied, reports success and stores the local video path built from resId
        // and subId.
        repository.setState(item.index, VideoState.State.state_apply);
        VideoItem file = repository.getFile(item.index);
        if (file != null)
            reportEvent(file.resId, AnalyticsHelper.TYPE_APPLY_SUCCESS);
        item.path = VideoMediaHelper.getVideoPath(file.resId, file.subId);
        if (item.index == selectedIndex) {

        }
    }

    private void startTranslating(String identification) {
        SeriesItem item = repository.findItem(identification);
        if (item == null)
            return;
        VideoState.State state = VideoState.State.state_translating;
        repository.setState(item.index, state);
        VideoItem file = repository.getFile(item.index);
        // The item's path is set here, before verification, from the file's resId and subId.
        item.path = VideoMediaHelper.getVideoPath(file.resId, file.subId);
        if (item.index == selectedIndex) {

        }
        // VerifyTask gets this presenter and the identification, so it can locate the item again
        // once verification ends.
        TaskExecutor.execute(new VerifyTask(this, file, identification));
    }

    final void initVideo(String identification) {
        // Null or empty identifications are ignored before any repository lookup.
        if (TextUtils.isEmpty(identification))
            return;
        SeriesItem item = repository.findItem(identification);
        if (item == null)
            return;
        // Resets the item to its initial state and reports an apply failure for its file.
        repository.setState(item.index, VideoState.State.state_init);
        VideoItem file = repository.getFile(item.index);
        if (file != null)
            reportEvent(file.resId, AnalyticsHelper.TYPE_APPLY_FAIL);
        if (item.index == selectedIndex) {
            final VideoState.State initial = VideoState.State.state_init;

        }
    }

    public void reportEvent(String resourceID, int type) {
        try {
            // Any exception from submitting the event is printed and not rethrown, so a failing
            // report never breaks the calling state change.
            AnalyticsHelper.submitEvent(resourceID,
                    71, "" + AnalyticsHelper.channel, type, AnalyticsHelper.DEFAULT_VALUE, AnalyticsHelper.DEFAULT_VALUE, AnalyticsHelper.SOURCE_SERIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
