/*
 * Shows a preview video for the URL passed in the launch intent and lets the user start
 * downloading it through PreviewPresenter. Playback goes through the shared VideoPlayerManager
 * singleton, and controlPlayback moves playState through init, start, playing and pause. onPause
 * pauses a playing video and sets resumePlayback, and onResume resumes it. downloadState drives
 * the download controls: 0 before the first tap, 1 once downloading is shown, 2 after
 * showDownloadFailed. States 1 and 2 make back open a confirm dialog instead of leaving. The
 * presenter is created after the views are bound and the extras are read, and it is released in
 * onDestroy together with the player.
 */
package com.dalneno.videopaper.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.video.VideoPlayer;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.publish.presenter.PreviewPresenter;
import com.dalneno.videopaper.publish.widget.ConfirmDialog;
import com.dalneno.videopaper.publish.widget.ResizeTextureView;
import com.dalneno.videopaper.publish.widget.TwoColorTextView;

/**
 * @desc 下载文件
 */
public class PublishPreviewActivity extends Activity implements View.OnClickListener, VideoPlayerManager.PlayerListener {

  public static final String TAG = "PublishPreviewActivity";
  private static final String PARAM_PREVIEW_URL = "param_preview_url";
  private static final String PARAM_ORI_PREVIEW_URL = "param_ori_preview_url";

  /**
   * Static, so it is shared by every instance; it is set true in onResume and false in onStop, so
   * it stays false from onStop until the next onResume.
   */
  public static boolean isForeground = false; //是否处于前台

  @Bind(R.id.progress_bar) ProgressBar bar;
  @Bind(R.id.progress_bar_text) TwoColorTextView barText;
  @Bind(R.id.confirm_download) Button download;
  @Bind(R.id.common_go_back) View goBack;
  @Bind(R.id.download_background) View downloadOnBackground;
  @Bind(R.id.loading) View loading;
  @Bind(R.id.play_start) View playButton;
  @Bind(R.id.preview_texture) ResizeTextureView textureView;
  @Bind(R.id.preview_video) View previde_frameLayout;


  ConfirmDialog dialog;
  PreviewPresenter presenter;

  /** 当前播放状态*/
  public static enum PlayState {
    init, start, //初始开始播放
    playing, //播放中
    pause, //暂停播放
    end //播放结束
  }
  /**
   * Static, so the value written by setCurrentUrl outlives this activity instance.
   */
  public static String currentUrl = "";
  public PlayState playState = PlayState.init;
  String previewUrl = "";
  String originalPreviewUrl = "";
  /**
   * Goes to 1 in showDownloading and to 2 in showDownloadFailed, and nothing here sets it back to
   * 0, so after the first tap every later tap on download calls retryDownload instead of
   * startDownload.
   */
  int downloadState = 0;//0: 初始  1：正在下载   2：下载失败
  /**
   * Set in onPause only when the player was playing, and consumed and cleared in the next
   * onResume.
   */
  boolean resumePlayback = false; //是否恢复播放  为true,onResume时恢复播放

  /**
   * A null URL is left out of the intent, so getStringExtra in onCreate returns null for it and
   * the "" field default is replaced with null.
   */
  public static void start(Context context, String previewUrl, String ori_previewUrl) {
    Intent intent = new Intent();
    if (previewUrl != null) {
      intent.putExtra(PARAM_PREVIEW_URL, previewUrl);
    }
    if (ori_previewUrl != null) {
      intent.putExtra(PARAM_ORI_PREVIEW_URL , ori_previewUrl);
    }
    intent.setClass(context, PublishPreviewActivity.class);
    ActivityJumpUtils.startActivity(context, intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_perview);
    ButterKnife.bind(this);
    View rootView = findViewById(R.id.root_layout);
    Intent intent = getIntent();
    if (intent != null) {
      previewUrl = intent.getStringExtra(PARAM_PREVIEW_URL);
      originalPreviewUrl  = intent.getStringExtra(PARAM_ORI_PREVIEW_URL);
    }
    // initViews may start playback right away with previewUrl, so the extras must be read before
    // this call.
    initViews(rootView);

    presenter = new PreviewPresenter(this);
    presenter.init();
  }

  private void initViews(View rootView) {
    // When auto-play is allowed, playback starts at once and playState moves from init to start,
    // so a later tap on the play button does nothing until rendering begins.
    if (DeviceUtils.canAutoPlay(this)) {
      controlPlayback(0);
      playButton.setVisibility(View.INVISIBLE);
    }
    TextView title = (TextView) rootView.findViewById(R.id.common_title);
    title.setText(R.string.publish_download_title);
    goBack.setOnClickListener(this);
    download.setOnClickListener(this);
    downloadOnBackground.setOnClickListener(this);
    playButton.setOnClickListener(this);
    textureView.setOnClickListener(this);
    // Resets the bar to 0, the label fill to 0.0 and the label text to "0%".
    updateProgress(0);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (dialog != null) {
      dialog.dismiss();
    }
    presenter.release();
    this.releasePlayer();
  }

  public void releasePlayer() {
    VideoPlayerManager.getInstance().release();
  }

  /**
   * inProgress is a percent; for example 45 sets the bar to 45, the label fill to 0.45 and the
   * text to "45%".
   */
  public void updateProgress(int inProgress){
    bar.setProgress(inProgress);
    barText.setProgress(inProgress / 100f);
    barText.setText(inProgress + "%");
  }

  @Override
  public void onClick(View v) {
    // Views are matched by identity against the bound fields.
    if (v == download) {
      AnalyticsAgent.onEvent(this, 23180001, "gb");
      if(downloadState == 0){
        presenter.startDownload(previewUrl);
      } else{
        presenter.retryDownload();
      }
      // Runs after both startDownload and retryDownload, hiding the download button and moving
      // downloadState to 1.
      showDownloading();
    } else if (v == goBack) {
      handleBack();
    } else if (v == downloadOnBackground) {
      AnalyticsAgent.onEvent(this, 23180001, "ht");
      PublishUrlParseActivity.launch(this, 2, "");
      // This screen is finished, so back from the launched screen does not return to it.
      finish();
    } else if (v == playButton){
      controlPlayback(0);
    }  else if (textureView == v){
      // A tap on the video surface only pauses, and only when playState is playing.
      controlPlayback(1);
    }
  }

  @Override public void onBackPressed() {
    handleBack();
  }

  private void handleBack() {
    // While a download is running or after it failed, back asks for confirmation; otherwise it
    // returns to the URL parse screen with originalPreviewUrl.
    if ((downloadState == 1) || (downloadState == 2)) {
      showExitDialog();
    } else {
      PublishUrlParseActivity.launch(this, 2, originalPreviewUrl);
      finish();
    }
  }

  /**
   * Field initializers run before onCreate, so these listeners get the activity before any views
   * are bound.
   */
  View.OnClickListener exitListener = new PublishPreviewRetryListener(this);
  View.OnClickListener downloadBackgroundListener = new PublishPreviewCloseListener(this);

  // 退出
  private void showExitDialog() {
    Resources res = getResources();
    String title = res.getText(R.string.publish_dialog_title).toString();
    String content = res.getText(R.string.publish_dialog_content).toString();
    String btn1str = res.getText(R.string.publish_btn_download_bg).toString();
    String btn2str = res.getText(R.string.common_exit).toString();
    res.getDrawable(R.drawable.login_91);
    // The exit label and exitListener come first, then the background-download label and
    // downloadBackgroundListener.
    dialog =
        new ConfirmDialog(PublishPreviewActivity.this, title, content, btn2str, btn1str,
            exitListener, downloadBackgroundListener, null);
    dialog.show();
  }

  private void showDownloading() {
    download.setVisibility(View.GONE);
    bar.setVisibility(View.VISIBLE);
    barText.setVisibility(View.VISIBLE);
    downloadOnBackground.setVisibility(View.VISIBLE);
    downloadState = 1;
  }

  public void showDownloadFailed() {
    updateProgress(0);
    download.setText(R.string.publish_download_failed);
    download.setVisibility(View.VISIBLE);
    bar.setVisibility(View.INVISIBLE);
    barText.setVisibility(View.INVISIBLE);
    downloadState = 2;
  }

  @Override public void onPrepared(MediaPlayer player) {

  }

  /**
   * The first rendered frame hides the spinner and marks the state playing. The mute setting is
   * applied only when sound is off; otherwise the player's own sound state is kept.
   */
  @Override public void onRenderingStart(MediaPlayer player) {
    Log.d(TAG, "onRenderingStart");
    loading.setVisibility(View.INVISIBLE);
    this.playState = PlayState.playing;
    if (!SettingsManager.getInstance(this).isSoundOn()) {
      VideoPlayerManager.getInstance().setSoundOn(false);
    }
  }

  @Override public void onCompletion(MediaPlayer player) {

  }
  @Override public void onPlayerReleased() {

  }

  @Override protected void onResume() {
    super.onResume();
    // Resumes only when the player is paused and onPause set the flag. A video the user paused
    // leaves the flag false, because the player was not playing at onPause, so it stays paused.
    if (VideoPlayerManager.getInstance().isPaused() && resumePlayback){
      controlPlayback(0);
    }
    // Cleared every time so the flag cannot trigger a resume on a later onResume.
    resumePlayback = false;
    isForeground = true;
  }

  @Override
  protected void onStop() {
    super.onStop();
    isForeground = false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (VideoPlayerManager.getInstance().isPlaying()){
      // If playState is still start because rendering has not begun, this call does nothing, yet
      // resumePlayback is still set.
      controlPlayback(1);
      resumePlayback = true;
    }
  }

  /** 设置当前播放路径*/
  public void setCurrentUrl(String playUrl){
    currentUrl = playUrl;
  }

  /**
   * action 0 plays or resumes and action 1 pauses; other values do nothing. A play request in the
   * start or playing state falls to default and is ignored.
   */
  public void controlPlayback(int action) {
    if (action == 0) {
      playButton.setVisibility(View.INVISIBLE);
      switch (playState) {
        case init:
          loading.setVisibility(View.VISIBLE);
          playState = PlayState.start;
          // The listener is registered before play so this activity receives the rendering
          // callbacks for this playback.
          VideoPlayerManager.getInstance().setListener(this);
          VideoPlayerManager.getInstance().play(this.previewUrl, textureView, true, true);
          // 监听视频大小事件
          VideoPlayer rxPlayer = VideoPlayerManager.getInstance().getPlayer();
          // getPlayer may return null here; in that case no size listener is attached.
          if(rxPlayer != null){
            rxPlayer.setOnVideoSizeListener(new PublishPreviewVideoSizeListener(this));
          }
          break;
        case pause:
        case end:
          VideoPlayerManager.getInstance().resume();
          playState = PlayState.playing;
          break;
        default:
          break;
      }
    } else if (action == 1) {
      switch (playState) {
        case playing:
          VideoPlayerManager.getInstance().pause();
          playState = PlayState.pause;
          playButton.setVisibility(View.VISIBLE);
          break;
        default:
          break;
      }
    }
  }
}
