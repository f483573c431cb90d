/*
 * Shows the first frame of a local video in a crop view with a fixed 9:16 frame, plays the video
 * underneath, and lets the user crop it through CropPresenter or open the editor unchanged.
 * onCreate reads the path, then loadFrame grabs the frame, builds the crop view's two children,
 * sets the ratio and starts the preview. The presenter reports back through the PublishPreviewView
 * methods: setLoading toggles a modal spinner, showTaskId opens the editor with the returned
 * value, showProgress shows a toast, and showError closes the screen.
 */
package com.dalneno.videopaper.publish.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.videolib.util.VideoTitleChecker;
import com.dalneno.videopaper.maker.widget.CropImageView;
import com.dalneno.videopaper.maker.widget.HightlightView;
import com.dalneno.videopaper.publish.presenter.CropPresenter;
import com.dalneno.videopaper.publish.presenter.PublishPreviewView;

import java.io.File;

/**
 * @desc 上传编辑(裁切和分享)页面
 */
public class PublishSizeActivity extends Activity implements View.OnClickListener, PublishPreviewView {

  /**
   * The same key is written by start and read in onCreate.
   */
  public static final String PARAM_VIDEO_URL = "PARAM_VIDEO_URL";

  @Bind(R.id.video_corpview) CropImageView mCropImageView;
  @Bind(R.id.uVideoView) VideoView mVideoView;

  @Bind(R.id.confirm_publish) View confirmPublish;
  @Bind(R.id.no_change) View noChangeButton;
  @Bind(R.id.common_go_back) View goBack;
  @Bind(R.id.preview_video) View videoRootLayout;
  @Bind(R.id.common_title) TextView title;

  CropPresenter presenter;
  String videoPath;
  public static void start(Context contxt, String video) {
    Intent intent = new Intent(contxt, PublishSizeActivity.class);
    intent.putExtra(PARAM_VIDEO_URL, video);
    // NEW_TASK lets start be called with a Context that is not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ActivityJumpUtils.startActivity(contxt, intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_finish);
    ButterKnife.bind(this);
    this.presenter = new CropPresenter(this);
    confirmPublish.setOnClickListener(this);
    // loadFrame below depends on videoPath, so it must be read before that call.
    videoPath = getIntent().getStringExtra(PARAM_VIDEO_URL);
    title.setText(R.string.publish_download_finish);
    goBack.setOnClickListener(this);
    noChangeButton.setOnClickListener(this);
    loadFrame();
  }

  /**
   * Holds the grabbed frame, or null when no frame could be read.
   */
  Bitmap frame;

  public void loadFrame(){
    try {
      // A null or empty path closes the screen at once. A missing file or an unreadable frame
      // keeps the screen open but with no crop view and no preview.
      if (TextUtils.isEmpty(videoPath)) {
        finish();
      } else{
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        File file = new File(videoPath);
        if (file.exists()) {
          mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
          Bitmap originalBitmap;
          originalBitmap = null;
          frame = originalBitmap;
          // Called with no time argument, getFrameAtTime returns a representative frame of the
          // video.
          originalBitmap =  mediaMetadataRetriever.getFrameAtTime();
          if (originalBitmap != null) {
            frame = originalBitmap;
            int originalImageHeight = originalBitmap.getHeight();
            int originalImageWidth = originalBitmap.getWidth();
            ImageView srcImageview = new ImageView(this);
            srcImageview.setImageBitmap(originalBitmap);
            srcImageview.setVisibility(View.GONE);
            // The hidden source view and the highlight view are both sized to the frame's pixel
            // size.
            srcImageview.setLayoutParams( new CropImageView.CropLayoutParams(originalImageWidth,  originalImageHeight) );
            mCropImageView.setSrcBitmapView( srcImageview, originalImageWidth, originalImageHeight, originalBitmap);
            mCropImageView.addView(srcImageview);
            HightlightView mHightlightView = new HightlightView(this);
            mHightlightView.setLayoutParams( new CropImageView.CropLayoutParams(originalImageWidth, originalImageHeight) );
            mCropImageView.setHightlightView(mHightlightView);
            mCropImageView.addView(mHightlightView);

            // 0.5625 is 9/16. The ratio is applied only after both children are added, because
            // initEditFrame builds the frame from them.
            setCropRatio(0.5625f);
            startPreview();
          }
        }
      }
    }catch (Exception ex){
      ex.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (v == confirmPublish){
      AnalyticsAgent.onEvent(this, 23180001, "gb");
      // The presenter gets the crop view and the source path; it reports the result through
      // setLoading, showProgress, showTaskId and showError.
      presenter.crop(mCropImageView, videoPath);
    }else if (v == goBack){
      finish();
    }else if (v == noChangeButton){
      AnalyticsAgent.onEvent(this, 23180001, "bc");
      // Skips cropping: the editor opens with the original path and this screen closes.
      openEditor(this, videoPath);
      finish();
    }
  }

  Handler handler = new Handler();
  private void startPreview(){
    mVideoView.setVideoPath(videoPath);
    mVideoView.start();
    mVideoView.setOnPreparedListener(new PublishSizePreparedListener(this));
    mVideoView.setOnCompletionListener(new PublishSizeCompletionListener(this));
  }

  private void setCropRatio(float ratio) {
    mCropImageView.setEditZoneXYRate(ratio);
    mCropImageView.setDiyEditFrame(false);
    mCropImageView.initEditFrame();
  }
  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  LoadingDialog progressDialog;
  /**
   * Dismisses an existing dialog; otherwise it shows a new spinner that can't be cancelled by
   * touch or by back.
   */
  private void toggleProgress(){
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    } else {
      if (progressDialog == null) {
        progressDialog = new LoadingDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.requestWindowFeature(1);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
      }
      if (!VideoTitleChecker.isEmpty("")) {
        progressDialog.setTitle("");
      }
      progressDialog.setMessage("");
      progressDialog.show();
    }
  }

  private void dismissProgress(){
    if(progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override public void setLoading(boolean loading) {
    // Because this toggles, two setLoading(true) calls in a row show the spinner and then dismiss
    // it.
    if (loading) {
      toggleProgress();;
    } else {
      dismissProgress();
    }
  }

  @Override public void showError() {
    finish();
  }

  @Override public void showTaskId(String ulParam) {
    // The value from the presenter is passed to the editor as its video path.
    openEditor(this, ulParam);
  }

  private void openEditor(Context context, String videoPath){
    VideoEditActivity.start(context, videoPath, false);
  }

  @Override public void showProgress(int progress) {
    ToastUtils.showToast(progress, 1);
  }
}
