/*
 * Keeps one TextView in step with one video's download. Callers seed it through refreshState or
 * bindDownloadFile. After that, the download manager and the attached DownloadReceiver2 push
 * changes through the DownloadStateListener callbacks, which all funnel into a private
 * onStateChanged. That method lets the outside listener see each change before the label does.
 * showState turns currentState and progress into the text, and the receiver is registered only
 * while the view is attached to a window.
 */
package com.dalneno.videopaper.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.widget.download.DownloadReceiver2;
import com.dalneno.corelib.widget.download.DownloadStateListener;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * Download button of a video-detail page. It shows the state of the page video's download and
 * follows it through the download broadcasts of its presenter (a DownloadReceiver2 that reports to
 * this button, filtered to this button's tasks).
 * <p>
 * States are those of DownloadReceiver2 (0 downloading, 1 paused, 3 finished, 4 waiting, 6 none,
 * 7 failed, 8 started), plus -6 (the video is already cached) and 9 (the page is an ad). A click
 * first goes to the OnStateCheckListener with the current state; when that does not take it, a
 * paused or failed download is continued. Each state change goes to the OnDownloadStateListener
 * first; when that does not take it, the button shows the new state itself.
 * <p>
 * A task is known by its file path, as the download manager's identification.
 */
public class DownloadVideoStateButton extends TextView implements View.OnClickListener, DownloadStateListener {

    /** Decides what a click does in the given state; true when the click is handled. */
    public interface OnStateCheckListener {
        boolean onCheckState(int taskState);
    }

    /** Told of each state change before it is shown; true when the listener has handled it. */
    public interface OnDownloadStateListener {
        boolean onStateChanged(String videoId, String filePath, int downState);
    }

    /** Identifications (file paths) of the downloads this button follows. */
    final List<String> taskIds = new ArrayList<>();

    /**
     * Registered on attach, or when it is set while the view is attached; unregistered on detach
     * and when it is replaced.
     */
    private DownloadReceiver2 presenter;
    private OnStateCheckListener stateCheckListener;
    private OnDownloadStateListener stateChangedListener;
    /**
     * Source of downloadUrl and of the task title for bindDownloadFile, and of the resId passed to
     * the state listener; null until setVideoInfo is called.
     */
    private VideoItem videoInfo;
    private int fromType;
    /**
     * Path last followed; continueNormalTask and checkDownload use it as the task key.
     */
    private String filePath;
    /**
     * Starts as none, so a new button shows the plain download label.
     */
    private int currentState = DownloadReceiver2.STATE_NONE;
    /**
     * Last reported percent. It is kept across changes that carry no progress of their own, so a
     * download paused at 42 still holds 42.
     */
    private int progress = 0;

    public DownloadVideoStateButton(Context context) {
        this(context, null);
    }

    public DownloadVideoStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        // The button handles its own clicks. Setting another OnClickListener on it replaces this
        // one, together with the state-check and continue logic in onClick.
        setOnClickListener(this);
        // Shows the initial none state before any caller sets one.
        showState();
    }

    /**
     * Sets the receiver of download broadcasts that reports to this button; it listens while the
     * button is attached.
     */
    public void setmPresenter(DownloadReceiver2 presenter) {
        // The old receiver is unregistered first, so a replaced receiver stops reporting to this
        // button.
        if (this.presenter != null) {
            this.presenter.unregister(getContext());
        }
        this.presenter = presenter;
        // getWindowToken is non-null only while the view is attached; when it is detached,
        // registration waits for onAttachedToWindow.
        if (presenter != null && getWindowToken() != null) {
            presenter.register(getContext(), new ButtonStatusFilter(this));
        }
    }

    public void setOnDownloadStateClickListener(OnStateCheckListener listener) {
        this.stateCheckListener = listener;
    }

    public void setOnDownloadStateChangedListener(OnDownloadStateListener listener) {
        this.stateChangedListener = listener;
    }

    /** The video (and where it was opened from) that bindDownloadFile downloads. */
    public void setVideoInfo(VideoItem videoInfo, int fromType) {
        this.videoInfo = videoInfo;
        this.fromType = fromType;
    }

    /** Shows the given state and progress (percent). */
    public void setCurrentState(int state, int progress) {
        this.currentState = state;
        this.progress = progress;
        showState();
    }

    /** Shows the given state, keeping the progress. */
    public void updateState(int state) {
        setCurrentState(state, progress);
    }

    /**
     * Follows the download into the given file: finished when the file exists, otherwise the state
     * of the download manager's task for it, or none.
     */
    public void refreshState(String filePath) {
        // The path is followed before the file check, so the filter accepts broadcasts for it even
        // when the file already exists.
        follow(filePath);
        // An existing file wins over any task state: it shows as finished at 100 without asking
        // the manager.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).isFile()) {
            setCurrentState(DownloadReceiver2.STATE_FINISHED, 100);
            return;
        }
        // Shows none first. The manager's answer comes through TaskStateCallback and replaces this
        // state only when a task exists for the path.
        setCurrentState(DownloadReceiver2.STATE_NONE, 0);
        DownloadManager.getInstance(getContext()).getNormalDownloadTask(filePath, new TaskStateCallback());
    }

    /**
     * True when the download manager already has a task for the followed file, so a click must not
     * start another one.
     */
    public boolean checkDownload(Context context) {
        // An empty path counts as having no task; otherwise the manager is asked with the followed
        // path.
        return !TextUtils.isEmpty(filePath)
                && DownloadManager.getInstance(context).getFilePath(filePath) != null;
    }

    /** Starts downloading the video set by setVideoInfo into the given file. */
    public void bindDownloadFile(String filePath) {
        // The path is followed even when the method returns early, so later broadcasts for it
        // still reach the button.
        follow(filePath);
        if (videoInfo == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // resName is the task title; title is used only when resName is empty.
        String title = !TextUtils.isEmpty(videoInfo.resName) ? videoInfo.resName : videoInfo.title;
        // The path serves as the task's identification and is also split into its folder
        // (getParent) and file name for the manager.
        BaseDownloadInfo info = new BaseDownloadInfo(filePath, fromType, videoInfo.downloadUrl, title,
                file.getParent(), file.getName(), null);
        DownloadManager.getInstance(getContext()).addNormalTask(info, null);
        // Shows waiting at 0% right away; later broadcasts move the state on from there.
        setCurrentState(DownloadReceiver2.STATE_WAITING, 0);
    }

    /**
     * Records the current path and adds it to taskIds only once. Empty paths are not added but
     * still become filePath, and paths are never removed from the list.
     */
    private void follow(String filePath) {
        this.filePath = filePath;
        if (!TextUtils.isEmpty(filePath) && !taskIds.contains(filePath)) {
            taskIds.add(filePath);
        }
    }

    @Override
    public void onClick(View v) {
        // A listener that returns true takes the click entirely. Otherwise only a paused or failed
        // download with a known path is continued, and clicks in other states do nothing.
        if (stateCheckListener != null && stateCheckListener.onCheckState(currentState)) {
            return;
        }
        if ((currentState == DownloadReceiver2.STATE_PAUSE || currentState == DownloadReceiver2.STATE_FAILED)
                && !TextUtils.isEmpty(filePath)) {
            // Continues the task under the same path that bindDownloadFile used when it added the
            // task.
            DownloadManager.getInstance(getContext()).continueNormalTask(filePath, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new ButtonStatusFilter is made on each attach, and detaching unregisters the receiver
        // so it does not outlive the view.
        if (presenter != null) {
            presenter.register(getContext(), new ButtonStatusFilter(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.unregister(getContext());
        }
    }

    /**
     * Progress is stored before the listener is asked, and currentState is updated in both
     * branches. When a listener takes the change, only the text stays as it was.
     */
    private void onStateChanged(String identification, int state, int progress) {
        this.progress = progress;
        String videoId = videoInfo != null ? videoInfo.resId : null;
        // videoId is null while no video is set.
        if (stateChangedListener != null && stateChangedListener.onStateChanged(videoId, identification, state)) {
            currentState = state;
            return;
        }
        setCurrentState(state, progress);
    }

    @Override
    public void onDownloading(int progress, String identification, String downloadUrl) {
        onStateChanged(identification, DownloadReceiver2.STATE_DOWNLOADING, progress);
    }

    @Override
    public void onWaiting(String identification, String downloadUrl) {
        // Waiting, start, pause and failed carry no percent of their own, so the stored progress
        // is passed on unchanged.
        onStateChanged(identification, DownloadReceiver2.STATE_WAITING, progress);
    }

    @Override
    public void onStart(String identification, String downloadUrl) {
        onStateChanged(identification, DownloadReceiver2.STATE_START, progress);
    }

    @Override
    public void onPause(String identification, String downloadUrl) {
        onStateChanged(identification, DownloadReceiver2.STATE_PAUSE, progress);
    }

    @Override
    public void onCancel(String identification, String downloadUrl) {
        // A cancelled download goes back to none and clears the progress to 0.
        onStateChanged(identification, DownloadReceiver2.STATE_NONE, 0);
    }

    @Override
    public void onFinished(String identification, String downloadUrl) {
        // Finished always shows 100, whatever percent was last reported.
        onStateChanged(identification, DownloadReceiver2.STATE_FINISHED, 100);
    }

    @Override
    public void onFailed(String identification, String downloadUrl) {
        onStateChanged(identification, DownloadReceiver2.STATE_FAILED, progress);
    }

    private void showState() {
        // Downloading shows the number, so 42 becomes "42%". Start and waiting share one label,
        // and so do finished and -6. State 9 shows the ad label, and none or any unknown state
        // shows the download label.
        switch (currentState) {
            case DownloadReceiver2.STATE_DOWNLOADING:
                setText(progress + "%");
                break;
            case DownloadReceiver2.STATE_START:
            case DownloadReceiver2.STATE_WAITING:
                setText(R.string.publish_download_state_doing);
                break;
            case DownloadReceiver2.STATE_PAUSE:
                setText(R.string.publish_download_state_pause);
                break;
            case DownloadReceiver2.STATE_FAILED:
                setText(R.string.publish_download_state_failed);
                break;
            case DownloadReceiver2.STATE_FINISHED:
            case -6:
                setText(R.string.video_detail_downloaded);
                break;
            case 9:
                setText(R.string.video_detail_ad_open);
                break;
            default:
                setText(R.string.video_detail_download);
                break;
        }
    }

    /** Shows the state of the manager's task for the followed file, if there is one. */
    private class TaskStateCallback implements AbstractDownloadManager.ResultCallback {
        @Override
        public void getResult(Object result) {
            // A result that is not a BaseDownloadInfo, for example null, leaves the none state
            // that refreshState already showed.
            if (result instanceof BaseDownloadInfo) {
                final BaseDownloadInfo info = (BaseDownloadInfo) result;
                // post runs the update on the view's UI thread, whichever thread delivered the
                // result.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentState(info.getState(), info.progress);
                    }
                });
            }
        }
    }
}
