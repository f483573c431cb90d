/*
 * Shows a video's local download status inside a list item. setInitData hides the view for a
 * cached video. Otherwise it shows the not-downloaded layout, registers a broadcast receiver whose
 * filter is built from the video's download file path, and asks DownloadManager for the current
 * task through a callback bound to this view. Broadcasts that pass the filter reach showState,
 * which swaps between the not-downloaded layout and the state label. The receiver is held in one
 * field and released on re-bind and on detach.
 */
package com.dalneno.videopaper.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.widget.download.DownloadReceiver2;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.player.DisplayItem;
import com.dalneno.videopaper.media.VideoCacheUtils;

import java.util.ArrayList;

public class MyDownStateView extends RelativeLayout {

    RelativeLayout noDownloadLayout;
    RelativeLayout stateLayout;
    TextView stateText;

    public MyDownStateView(Context context) {
        this(context, null);
    }

    public MyDownStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDownStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_my_down_state_view, this);
        noDownloadLayout = (RelativeLayout) findViewById(R.id.iv_subscribe_video_no_down_rl);
        stateLayout = (RelativeLayout) findViewById(R.id.video_state_rl);
        stateText = (TextView) findViewById(R.id.video_state_tv);
    }

    /**
     * Every call first resets all three visibilities to GONE, so a reused view does not keep the
     * previous item's state.
     */
    public void setInitData(DisplayItem item) {
        try {
            noDownloadLayout.setVisibility(GONE);
            stateLayout.setVisibility(GONE);
            setVisibility(GONE);
            // A cached video keeps the whole view hidden and registers nothing.
            if (VideoCacheUtils.isVideoCached(item.videoUrl, item.videoId, item.identifier)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                noDownloadLayout.setVisibility(VISIBLE);
                stateLayout.setVisibility(GONE);
                //注册下载监听器
                final String url = DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir(item.videoId, item.identifier), item.videoId);
                // A receiver left from a previous item is released first, so the filter holds
                // this item's key.
                unregisterDownStateReceiver(getContext());
                // Normally null after the unregister call above; if unregistering threw, the old
                // receiver stays and no new one is registered.
                if (downStateReceiver == null) {
                    ArrayList<String> interfaces = new ArrayList<>();
                    interfaces.add(url);
                    downStateReceiver = new DownStateReceiver(new DownStateFilter(this, interfaces));
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.dalneno.android.okeyboard_APK_DOWNLOAD_STATE");
                    // Registered on the view's context, so it must be released through the same
                    // context, which unregisterDownStateReceiver and onDetachedFromWindow both
                    // use.
                    getContext().registerReceiver(downStateReceiver, intentFilter);
                }
                // DownloadManager gets the app-wide context rather than the view's, while the
                // callback is bound to this view.
                DownloadManager.getInstance(AppContext.getContext()).getNormalDownloadTask(url, new DownloadTaskCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds at most one registered receiver; null means none is registered.
     */
    private DownStateReceiver downStateReceiver = null;

    /**
     * Shows a download state: 0 downloading, 1 paused, 7 failed, each with its label; 3 (finished)
     * hides the whole view; other states leave the view as it is.
     */
    void showState(int state) {
        if (state == 4 || state == 8) {

        } else if (state == 1) {
            noDownloadLayout.setVisibility(GONE);
            stateLayout.setVisibility(VISIBLE);
            Drawable rightDrawable = getResources().getDrawable(R.drawable.activity_my_down_item_down_pause_tip);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            stateText.setText(getContext().getString(R.string.publish_download_state_pause));
        } else if (state == 2) {

        } else if (state == 7) {
            noDownloadLayout.setVisibility(GONE);
            stateLayout.setVisibility(VISIBLE);
            Drawable rightDrawable = getResources().getDrawable(R.drawable.activity_my_down_item_down_error_tip);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            stateText.setText(getContext().getString(R.string.publish_download_state_failed));
        } else if (state == 3) {
            // Only the outer view is hidden, so the inner layouts keep their last visibility until
            // setInitData resets them.
            setVisibility(GONE);
        } else if (state == 0) {
            noDownloadLayout.setVisibility(GONE);
            stateLayout.setVisibility(VISIBLE);
            Drawable rightDrawable = getResources().getDrawable(R.drawable.activity_my_down_item_downing_tip);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            stateText.setText(getContext().getString(R.string.publish_download_state_doing));
        }
    }

    public void unregisterDownStateReceiver(Context context) {
        // Unregistering a receiver the context does not hold throws IllegalArgumentException; it
        // is caught here, and the field then stays non-null.
        try {
            if (downStateReceiver != null) {
                context.unregisterReceiver(downStateReceiver);
                downStateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing on detach keeps the context from holding a receiver that still references this
        // view.
        unregisterDownStateReceiver(getContext());
    }

    /**
     * A non-static inner class, so it can call showState on the enclosing view.
     */
    private class DownStateReceiver extends BroadcastReceiver {

        private DownloadReceiver2.IdentificationFilter filter = null;

        public DownStateReceiver(DownloadReceiver2.IdentificationFilter filter) {
            this.filter = filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (context != null && intent != null) {
                String identification = intent.getStringExtra("identification");

                // A null filter accepts every broadcast; otherwise the identification extra must
                // pass the filter built for this view's download path.
                if (filter == null || filter.accepts(identification)) {
                    int progress = intent.getIntExtra("progress", 0);
                    // A missing state defaults to 6, which showState does not handle, so
                    // the view stays as it is.
                    int state = intent.getIntExtra("state", 6);
                    String url = intent.getStringExtra("download_url");
                    showState(state);
                }
            }
        }
    }
}
