/*
 * Plays a video ad passed in as serialized extras and reports its lifecycle and playback
 * milestones through AdvertSDKManager.reportAdEvent with numeric event types. onCreate reads the
 * extras and then builds the player. With no video item it finishes before any layout is set, so
 * the bound views stay null, which the null checks in onResume and onDestroy allow for. Progress
 * callbacks report four thresholds once each, pausing releases the shared VideoPlayerManager, and
 * a tap on the detail view routes to the ad's link and reports the click.
 */
package com.dalneno.videopaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dian91.ad.AdvertSDKManager;
import com.dalneno.corelib.ad.AdReporter;
import com.dalneno.corelib.ad.AdRouter;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.TitledItem;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.view.VideoPlayerView;
import com.dalneno.videopaper.base.VideopaperPreferences;

/**
 * Description: 广告视频播放页面
 */
public class VideoAdActivity extends Activity implements LoadStateView.OnStateActionListener, VideoPlayerView.OnLoadListener {

    @Bind(R.id.tv_video_ad_title)
    TextView adVideoTitle;

    @Bind(R.id.view_video_player)
    VideoPlayerView viewVideoPlayer;

    @Bind(R.id.checkbox_home_volumn)
    CheckBox checkboxHomeVolumn;
    private VideoItem videoBean;
    /**
     * Ad metadata handed to every event report and to the click report; it is null when the extra
     * is absent.
     */
    private AdvertSDKManager.AdvertInfo videoInfoBean;


    public static final String INTENG_TAG_VIDEO_BEAN = "VIDEO_AD_BEAN";
    public static final String INTENG_TAG_VIDEO_INFO_BEAN = "VIDEO_AD_INFO_BEAN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the enter animation pair for this activity's opening.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

        readIntentExtras();
        initPlayer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so readIntentExtras picks up its
        // extras.
        setIntent(intent);
        readIntentExtras();
    }

    private void readIntentExtras() {
        try {
            Intent intent = getIntent();
            videoBean = (VideoItem) intent.getSerializableExtra(INTENG_TAG_VIDEO_BEAN);
            // If a read fails, the exception is only printed, and a field set before the failure
            // keeps its new value.
            videoInfoBean = (AdvertSDKManager.AdvertInfo) intent.getSerializableExtra(INTENG_TAG_VIDEO_INFO_BEAN);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initPlayer(){
        try {
                if (videoBean == null){
                    finish();
                }else {
                    setContentView(R.layout.activity_video_ad);
                    ButterKnife.bind(this);
                    // Touch handling is off and playback loops, and the progress flags below are
                    // not reset when the video restarts.
                    viewVideoPlayer.setHandleTouch(false);
                    viewVideoPlayer.setLooping(true);
                    // The ad is played from no list, so its plays are reported without a source.
                    viewVideoPlayer.setmMetadata(videoBean, (String) null);
                    viewVideoPlayer.setOnLoadListener(this);
                    if (videoBean != null) {
                        adVideoTitle.setText(videoBean.title);
                    }

                    // The checkbox starts from the stored sound preference, and later changes go
                    // to SoundSwitchListener.
                    if (VideopaperPreferences.getInstance().isSoundOn()) {
                        checkboxHomeVolumn.setChecked(true);
                    } else {
                        checkboxHomeVolumn.setChecked(false);
                    }
                    checkboxHomeVolumn.setOnCheckedChangeListener(new SoundSwitchListener(this));
                    if (videoInfoBean != null) {
                        // Event 10 is reported only when ad metadata is present.
                        reportPlayEvent(10);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.goBack, R.id.view_video_ad_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goBack:
                //点击跳过按钮，结束当前activity
                finish();
                break;
            case R.id.view_video_ad_detail:
                try {
                    // Only a TitledItem carries the landing link. The click is reported after
                    // routing has been attempted.
                    if (videoBean != null && videoBean instanceof TitledItem) {
                        handleAdClick(((TitledItem) videoBean).url);
                        if(videoInfoBean != null) {
                            AdReporter.getInstance().reportClick(AppContext.getContext(), AppConstants.APP_ID, videoInfoBean);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        try{
            super.onResume();
            if (viewVideoPlayer != null){
                // Null when initPlayer finished early without setting the layout.
                viewVideoPlayer.checkNetworkAndPlay();
            }
            // Event 17 is reported on every resume, including the first.
            reportPlayEvent(17);
        }catch (Exception e){

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Event 16 is reported on each pause, and the shared player is then released.
        reportPlayEvent(16);
        VideoPlayerManager.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewVideoPlayer != null){
            viewVideoPlayer.stopRotation();
            // Unregisters the player view from the sound-switch event before the shared player is
            // released.
            EventManager.getInstance().unregister("event_sound_switcher_changed", viewVideoPlayer);
        }
        VideoPlayerManager.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so no other back handling runs.
        finish();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onAction() {

    }

    /**
     * video player listener
     */

    @Override
    public void onPlayStart() {
        reportPlayEvent(11);
    }

    /**
     * There is one flag per threshold, and none is reset in this class, so each milestone event is
     * sent at most once per activity instance.
     */
    private boolean progress25Reported = false;
    private boolean progress50Reported = false;
    private boolean progress75Reported = false;
    private boolean progress95Reported = false;

    @Override
    public void onProgress(int current, int duration) {
        // For example, current 30000 and duration 120000 give 25, which reports event 12 only.
        // 114000 of 120000 gives 95 and reports whichever of 12 to 15 are still unsent. With
        // duration 0 the float division yields infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        int progress = (int)(((float)current / duration) * 100);
        try {
            if (progress >= 25 && !progress25Reported) {
                progress25Reported = true;
                reportPlayEvent(12);
            }
            if (progress >= 50 && !progress50Reported) {
                progress50Reported = true;
                reportPlayEvent(13);
            }
            if (progress >= 75 && !progress75Reported) {
                progress75Reported = true;
                reportPlayEvent(14);
            }
            if (progress >= 95 && !progress95Reported) {
                progress95Reported = true;
                reportPlayEvent(15);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    protected void reportPlayEvent(int type) {
        // Logs each event type at error level before reporting it.
        Log.e("====","====onPlayVideoAd:"+type);
        AdvertSDKManager.reportAdEvent(AppContext.getContext(),videoInfoBean, type);
    }

    public void handleAdClick(String link) {
        try {
            // An empty link does nothing and leaves the activity open. Otherwise it routes with
            // the video title and ad metadata and then finishes.
            if (!TextUtils.isEmpty(link)) {
                AdRouter.route(AppContext.getContext(), videoBean.title, videoInfoBean, link, null);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
