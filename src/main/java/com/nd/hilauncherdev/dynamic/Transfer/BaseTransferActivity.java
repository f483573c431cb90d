/*
 * Guide screen that checks a plug-in through a PluginLauncher and either opens it at once or walks
 * the user through downloading it. onCreate wires the views, click listeners and a download-state
 * receiver, then calls launchPlugin, whose loadPlugin call drives everything: the check result
 * picks between opening the plug-in and the download offer. The download runs through
 * DownloadManager, and progress reaches the panel via progressCallback. Failures come in as
 * handler messages and are retried, and a completed file is verified on the main thread and then
 * installed by running loadPlugin again.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.util.TaskExecutor;
import com.nd.hilauncherdev.config.PathConfig;
import com.nd.hilauncherdev.dynamic.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadCallback;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.File;

/**
 * Screen that opens a plug-in Activity. The subclass names the plug-in in {@link #launchPlugin()}
 * by calling {@link #loadPlugin(String, String)}; the plug-in Activity class travels in the intent
 * extra "pluginLoaderActivity.MainClassName". When the installed plug-in (or one built into the
 * app, or a finished download) can be used, it is opened in a proxy and this screen closes.
 * Otherwise the screen offers to download the plug-in, shows the download with pause/resume and
 * cancel, checks the downloaded file, installs it and opens it.
 * <p>
 * Download state ({@link #downloadState}): 0 running, 1 cancelled or not started, 2 paused.
 */
public abstract class BaseTransferActivity extends Activity {

    /**
     * The three values of downloadState; only STATE_RUNNING lets the handler act on a failure.
     */
    static final int STATE_RUNNING = 0;
    static final int STATE_CANCELLED = 1;
    static final int STATE_PAUSED = 2;

    /** Message to {@link #handler}: the download failed. */
    static final int MSG_DOWNLOAD_FAILED = 1;

    /** Failed downloads are started again this many times before the failure is shown. */
    private static final int MAX_AUTO_RETRY = 2;

    /** File type of plug-in downloads: not an apk, so the app's download receiver leaves them alone. */
    private static final int FILE_TYPE_PLUGIN = -1;

    /** Hears the download progress (0..100). */
    public interface ProgressCallback {
        void onProgress(Context context, int progress);
    }

    Context context;
    Handler handler;
    /** The installed plug-in is below the minimum version: it must be upgraded. */
    boolean forceUpgrade;
    /** A network was there when the download was asked for. */
    boolean downloadAllowed;
    /** An older plug-in is installed and can be opened. */
    boolean localPluginReady;
    /**
     * Result of the last check in loadPlugin; openPlugin hands it unchanged to the launcher.
     */
    PluginResult checkResult;
    /** Identification of the download (the plug-in package). */
    String taskId;
    /** The plug-in's file name. */
    String apkFileName;
    /** Where the plug-in is downloaded from; null when no address is known. */
    String downloadUrl;
    /** Title of the download. */
    String pluginTitle;
    /**
     * Starts as cancelled, so nothing counts as running until startDownload.
     */
    int downloadState = STATE_CANCELLED;
    /** Downloads of files that turned out not to be packages. */
    int redownloadCount;
    /** Automatic restarts of a failed download. */
    int retryCount;
    /**
     * Human-readable sizes for the panel; showProgress prints downloadSize as "0.00MB" while it is
     * null.
     */
    String totalSize;
    String downloadSize;
    int progress;
    /** 0: the progress is shown on this screen through {@link #progressCallback}. */
    int mode;
    ProgressCallback progressCallback;
    /** The offer to download (or upgrade). */
    View promptView;
    /** The download panel. */
    View downloadView;
    /** Progress bar and figures. */
    View progressView;
    /** The pause/resume button. */
    View statusView;
    /** The failure notice; a tap starts the download again. */
    View failedView;

    /**
     * Set by loadPlugin and null until its first call; checkUpdate and installPlugin rerun the
     * check with it.
     */
    private String pluginPackage;
    private int minPluginVersion;
    private PluginLauncher launcher;
    /**
     * The download to run; null means startDownload builds one from the current fields, and
     * installPlugin clears it after a completed download.
     */
    private BaseDownloadInfo downloadInfo;
    private DownloadStateReceiver receiver;
    private PluginDownloadAnim downloadAnim;
    private TextView promptText;
    private View skipButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView sizeText;
    private ImageView statusImage;
    private TextView statusText;

    /** Names the plug-in: sets the minimum version if needed and calls {@link #loadPlugin}. */
    public abstract void launchPlugin();

    /** Called when the plug-in was opened, just before this screen closes. */
    public void onPluginFinish() {
    }

    /** The lowest plug-in versionCode that may be opened; 0 (the default) accepts any. */
    public void setMinPluginVersion(int minVersion) {
        // Read only when loadPlugin next runs, so launchPlugin must call this before loadPlugin.
        this.minPluginVersion = minVersion;
    }

    /**
     * Checks for updates when the user asks; by default checks the plug-in again (e.g. after the
     * app was updated).
     */
    public void checkUpdate() {
        // Does nothing before launchPlugin has named a plug-in.
        if (pluginPackage != null) {
            loadPlugin(pluginPackage, apkFileName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The handler is created on the main thread, so failure messages are handled there.
        handler = new TransferHandler(this);
        launcher = new DefaultPluginLauncher(this);
        progressCallback = new PanelProgressCallback(this);
        setContentView(R.layout.plugin_loader_guide_activity);

        promptView = findViewById(R.id.plugin_update_tip);
        promptText = (TextView) findViewById(R.id.plugin_update_desc);
        skipButton = findViewById(R.id.plugin_skip_btn);
        downloadView = findViewById(R.id.plugin_down_view);
        progressView = findViewById(R.id.progressly);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.progressBar_text);
        sizeText = (TextView) findViewById(R.id.processSize);
        statusView = findViewById(R.id.start_pause_ly);
        statusImage = (ImageView) findViewById(R.id.start_pause_img);
        statusText = (TextView) findViewById(R.id.start_pause_txt);
        failedView = findViewById(R.id.plugin_failed_view);
        downloadAnim = (PluginDownloadAnim) findViewById(R.id.plugin_download_anim);

        findViewById(R.id.plugin_download_btn).setOnClickListener(new InstallCheckClickListener(this));
        skipButton.setOnClickListener(new UpgradeClickListener(this));
        findViewById(R.id.button_update_launcher).setOnClickListener(new UpdateCheckClickListener(this));
        statusView.setOnClickListener(new PauseResumeClickListener(this));
        findViewById(R.id.clear_ly).setOnClickListener(new CancelDownloadClickListener(this));
        failedView.setOnClickListener(new ShowPanelClickListener(this));

        receiver = new DownloadStateReceiver(this);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_STATE);
        // The flag argument exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // Called last because loadPlugin uses the views and the launcher, and it finishes this
        // screen when the plug-in can be opened.
        launchPlugin();
    }

    @Override
    protected void onDestroy() {
        // Drops pending failure messages so no retry or view update runs after the screen is gone;
        // the receiver is unregistered to match its registration in onCreate.
        handler.removeCallbacksAndMessages(null);
        downloadAnim.stop();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Checks the plug-in packageName, installed as fileName, and opens it when it can be used;
     * otherwise shows the offer to download it.
     */
    public void loadPlugin(String packageName, String fileName) {
        pluginPackage = packageName;
        apkFileName = fileName;
        // The package doubles as the download identification, so each plug-in has one download
        // task.
        taskId = packageName;
        if (pluginTitle == null) {
            pluginTitle = packageName;
        }
        PluginOptions options = new PluginOptions();
        options.minVersion = minPluginVersion;
        // downloadUrl stays null unless a subclass set it earlier; false tells the launcher that
        // this screen shows no progress during the check.
        checkResult = launcher.install(packageName, downloadUrl, new String[]{fileName}, options, false);
        // NEED_UPGRADE leaves an older plug-in that can still be opened, so the skip button shows;
        // ERROR means nothing usable, so only the download is offered; every other result opens
        // the plug-in.
        switch (checkResult) {
            case NEED_UPGRADE:
                localPluginReady = true;
                forceUpgrade = true;
                showPrompt(R.string.plugin_must_update_desc, true);
                break;
            case ERROR:
                localPluginReady = false;
                forceUpgrade = false;
                showPrompt(R.string.plugin_transfer_desc1, false);
                break;
            default:
                openPlugin();
                break;
        }
    }

    private void showPrompt(int descRes, boolean upgrade) {
        promptText.setText(descRes);
        // The skip button is offered only for an upgrade, when an older copy can still be opened.
        skipButton.setVisibility(upgrade ? View.VISIBLE : View.GONE);
        promptView.setVisibility(View.VISIBLE);
        downloadView.setVisibility(View.GONE);
    }

    /** Opens the plug-in Activity named by this screen's intent and closes this screen. */
    void openPlugin() {
        Intent intent = new Intent();
        // Copies this screen's extras, including the plug-in class name, so the opened proxy gets
        // the same arguments.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        launcher.handleResult(checkResult, pluginPackage, apkFileName, intent);
        // onPluginFinish runs before finish, so subclasses can act while the screen is still
        // alive.
        onPluginFinish();
        finish();
    }

    /** Sets the download state and the pause/resume button. */
    void setDownloadState(int state) {
        downloadState = state;
        boolean running = state == STATE_RUNNING;
        // The button shows the action a tap will take: pause while running, start otherwise.
        statusImage.setImageResource(running ? R.drawable.plugin_qiyong_btn_pause : R.drawable.plugin_qiyong_btn_start);
        statusText.setText(running ? R.string.plugin_down_stop : R.string.plugin_down_start);
        if (running) {
            downloadAnim.start();
        } else {
            downloadAnim.stop();
        }
    }

    /** Describes the download to run next. */
    void prepareDownload(String url, String identification, String fileName, String title) {
        // Plug-in downloads go to PathConfig.DOWNLOAD_DIR, the folder where PluginResolver looks
        // for a newer copy.
        downloadInfo = new BaseDownloadInfo(identification, FILE_TYPE_PLUGIN, url, title,
                PathConfig.DOWNLOAD_DIR, fileName, null);
    }

    /** Shows the download panel and starts (or continues) the prepared download. */
    void startDownload() {
        if (downloadInfo == null) {
            prepareDownload(downloadUrl, taskId, apkFileName, pluginTitle);
        }
        promptView.setVisibility(View.GONE);
        downloadView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        // Set before the task is added, so a failure broadcast that arrives at once already finds
        // the state running.
        setDownloadState(STATE_RUNNING);
        DownloadManager manager = DownloadManager.getInstance(this);
        // A finished task would only be reported as finished again; its file was not usable (a
        // usable one is installed by loadPlugin), so it is fetched anew.
        if (isFinished(manager, downloadInfo.getIdentification())) {
            manager.cancelSilentTask(downloadInfo.getIdentification(), false);
        }
        manager.addNormalTask(downloadInfo, new DownloadCallback(this));
    }

    private static boolean isFinished(DownloadManager manager, String identification) {
        // A one-element array lets the anonymous callback write a result; it is read right after
        // the call, so a callback that runs later leaves it false.
        final boolean[] finished = new boolean[1];
        manager.getNormalDownloadTask(identification, new AbstractDownloadManager.ResultCallback() {
            @Override
            public void getResult(Object result) {
                finished[0] = result instanceof BaseDownloadInfo
                        && ((BaseDownloadInfo) result).getState() == DownloadManager.STATE_FINISHED;
            }
        });
        return finished[0];
    }

    /** Starts the download again after the user cancelled it. */
    void restartDownload() {
        // A restart by the user gets the full number of automatic retries again.
        retryCount = 0;
        retryDownload();
    }

    /** Starts the download again from the plug-in's address. */
    void retryDownload() {
        // Rebuilds the download description each time, so a changed downloadUrl or title is picked
        // up.
        prepareDownload(downloadUrl, taskId, apkFileName, pluginTitle);
        startDownload();
    }

    /**
     * Installs the downloaded (and checked) plug-in: the check of {@link #loadPlugin} moves the
     * finished download over the installed file and opens it. Older files of the plug-in are
     * removed in the background.
     */
    void installPlugin() {
        // The finished task leaves the download list; its file stays for the check below.
        DownloadManager.getInstance(this).cancelSilentTask(taskId, false);
        // Cleared so that a later download builds a fresh description instead of reusing the
        // finished one.
        downloadInfo = null;
        // If the check opens the plug-in, this screen finishes; the cleanup still runs afterwards
        // in the background.
        loadPlugin(pluginPackage, apkFileName);
        TaskExecutor.execute(new ApkCleanupRunnable(pluginPackage, apkFileName, getApplicationContext()));
    }

    /** Shows the failure notice in place of the progress. */
    void showDownloadFailed() {
        // Marking the state cancelled also makes the handler ignore further failure messages.
        setDownloadState(STATE_CANCELLED);
        progressView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes, in the plug-in folder's "oat/&lt;isa&gt;" folder (where Android 8+ keeps the
     * optimized code of loaded files), the files of older plug-in files: names that contain
     * prefix but do not belong to fileName.
     *
     * @param arch a CPU ABI ("arm64-v8a", "armeabi-v7a", "x86", ...) or instruction set ("arm")
     */
    static void cleanArchFiles(String prefix, String fileName, Context context, String arch) {
        String isa = arch;
        // Example: "arm64-v8a" becomes "arm64", "armeabi-v7a" becomes "arm", and "x86" stays as it
        // is; the arm64 test must come first because that name also starts with "arm".
        if (arch.startsWith("arm64")) {
            isa = "arm64";
        } else if (arch.startsWith("arm")) {
            isa = "arm";
        }
        File dir = new File(PathConfig.PLUGIN_DIR + "oat/" + isa);
        File[] files = dir.listFiles();
        // listFiles gives null when the folder does not exist or cannot be read, and then there is
        // nothing to clean.
        if (files == null) {
            return;
        }
        String current = fileName;
        // Strips the extension of the current file; the test dot > 0 keeps whole a name whose only
        // dot is its first character.
        int dot = fileName.lastIndexOf('.');
        if (dot > 0) {
            current = fileName.substring(0, dot);
        }
        for (File file : files) {
            String name = file.getName();
            String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
            // Example: with prefix "foo" and fileName "foo_2.apk", "foo_1.odex" is deleted, while
            // "foo_2.odex" and "foo_2.vdex" stay because their base is "foo_2".
            if (name.contains(prefix) && !base.equals(current)) {
                file.delete();
            }
        }
    }

    /** Shows the progress figures on the download panel. */
    private void showProgress(int value) {
        progressBar.setProgress(value);
        progressText.setText(value + "%");
        sizeText.setText((downloadSize == null ? "0.00MB" : downloadSize) + "/" + totalSize);
    }

    /**
     * Hears the plug-in download; when it is complete, the file is checked on the main thread
     * ({@link InstallVerifyRunnable}).
     */
    static class DownloadCallback extends AbstractDownloadCallback {

        final BaseTransferActivity activity;

        DownloadCallback(BaseTransferActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onBeginDownload(BaseDownloadInfo downloadInfo) {
        }

        @Override
        public void onDownloadWorking(BaseDownloadInfo downloadInfo) {
        }

        @Override
        public void onDownloadCompleted(BaseDownloadInfo downloadInfo, boolean isSpecialChannel) {
            // A completion after the user has left is ignored, so no install runs for a closing
            // screen.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new InstallVerifyRunnable(this, activity));
            }
        }

        @Override
        public void onDownloadFailed(BaseDownloadInfo downloadInfo, Exception e) {
            // The failure broadcast reaches DownloadStateReceiver, which tells the handler.
        }

        @Override
        public void onHttpReqeust(BaseDownloadInfo downloadInfo, int resultStatusCode) {
        }
    }

    /** Restarts a failed download a few times, then shows the failure. */
    private static class TransferHandler extends Handler {
        private final BaseTransferActivity activity;

        TransferHandler(BaseTransferActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only a running download is retried; a failure that arrives after a pause or cancel
            // changes nothing.
            if (msg.what != MSG_DOWNLOAD_FAILED || activity.downloadState != STATE_RUNNING) {
                return;
            }
            // With MAX_AUTO_RETRY 2, the first failure sets retryCount to 1 and restarts, and the
            // second sets it to 2 and restarts. The third failure shows the notice, so there are
            // three attempts in all.
            if (activity.retryCount < MAX_AUTO_RETRY) {
                activity.retryCount++;
                activity.retryDownload();
            } else {
                activity.showDownloadFailed();
            }
        }
    }

    /** Shows the progress on the download panel. */
    private static class PanelProgressCallback implements ProgressCallback {
        private final BaseTransferActivity activity;

        PanelProgressCallback(BaseTransferActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgress(Context context, int progress) {
            activity.showProgress(progress);
        }
    }
}
