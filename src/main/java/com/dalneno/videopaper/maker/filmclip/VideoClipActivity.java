/*
 * Shows a video under a crop frame sized from its first frame and plays it in a loop; the next
 * button hands the crop frame to VideoClipPresenter, which runs ffmpeg and answers through
 * showLoading, openActivityWithUri and closeActivity, while back opens the editor with the
 * uncropped video. The presenter is built in onCreate before any view work, and the listeners in
 * this package read videoView and videoUri directly, which is why those fields are
 * package-private.
 */
package com.dalneno.videopaper.maker.filmclip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalneno.corelib.activity.BaseActivity;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.videolib.util.VideoTitleChecker;
import com.dalneno.videopaper.maker.widget.CropImageView;
import com.dalneno.videopaper.maker.widget.HightlightView;

import java.io.File;

@SuppressWarnings("deprecation")
public class VideoClipActivity extends BaseActivity implements View.OnClickListener, ClipViewCallback {

    private CropImageView cropView;
    private String originVideoUri;
    private ImageView goBackButton;
    private TextView nextButton;
    private RelativeLayout topPanel;
    private TextView tipView;
    /**
     * Read by PlaybackCompletionListener to restart playback.
     */
    VideoView videoView;
    LoadingDialog progressDialog;
    /**
     * Path of the video being cropped, taken from the "video_uri" extra; the crop, the replay and
     * both outgoing intents use it.
     */
    String videoUri;
    VideoClipPresenterContract presenter;
    /**
     * Passed through unchanged to whichever screen is opened next; defaults to true when the extra
     * is absent.
     */
    boolean goGalleryImage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_video_clip);

        // Any exception during setup is printed and the screen stays open in whatever state it
        // reached.
        try {
            this.videoUri = this.getIntent().getStringExtra("video_uri");
            // Without a video path the screen finishes and skips every view lookup, so fields such
            // as tipView and videoView stay null; the null checks in onResume, onPause and
            // onDestroy cover that case.
            if (TextUtils.isEmpty(videoUri)) {
                this.finish();
            } else {
                goGalleryImage = getIntent().getBooleanExtra("param_gogalleryimage", true);
                // Created here, on the UI thread, because the presenter builds its result Handler
                // in its field initializer.
                presenter = new VideoClipPresenter(this, this);
                originVideoUri = this.getIntent().getStringExtra("origin_video_uri");
                videoView = (VideoView) this.findViewById(R.id.uVideoView);
                topPanel = (RelativeLayout) this.findViewById(R.id.top_panel);
                tipView = (TextView) this.findViewById(R.id.video_corpview_tip);
                cropView = (CropImageView) this.findViewById(R.id.video_corpview);
                goBackButton = (ImageView) this.findViewById(R.id.video_edit_go_back);
                nextButton = (TextView) this.findViewById(R.id.next);
                nextButton.setOnClickListener(this);
                goBackButton.setOnClickListener(this);
                ActivityJumpUtils.applyStatusBarPadding(this, topPanel);
                // The first frame decides both the crop frame's size and the on-screen height of
                // the crop and video views.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                if (!TextUtils.isEmpty(videoUri)) {
                    File file = new File(this.videoUri);
                    // If the file is missing or no frame can be read, no crop frame is built and
                    // the video is not played.
                    if (file.exists()) {
                        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());

                        Bitmap srcBmp = mediaMetadataRetriever.getFrameAtTime();
                        if (srcBmp != null) {
                            // Example: a 1920x1080 frame on a 1080-pixel-wide screen gives both
                            // views a height of 1080 * 1080 / 1920 = 607 pixels, so the video
                            // fills the width with its aspect kept.
                            int srcHeight = srcBmp.getHeight();
                            int srcWidth = srcBmp.getWidth();

                            //这里设置了剪辑控件的高度
                            ((RelativeLayout.LayoutParams) cropView.getLayoutParams()).height =
                                    (int) (DensityUtil.getScreenWidth(this) * ((float) srcHeight / (float) srcWidth));
                            ((RelativeLayout.LayoutParams) videoView.getLayoutParams()).height =
                                    (int) (DensityUtil.getScreenWidth(this) * ((float) srcHeight / (float) srcWidth));


                            //创建源图片 高亮图片
                            ImageView srcImageView = new ImageView(this);
                            srcImageView.setImageBitmap(srcBmp);
                            CropImageView.CropLayoutParams lp = new CropImageView.CropLayoutParams(srcWidth, srcHeight);
                            srcImageView.setLayoutParams(lp);
                            // The crop view receives the source image view together with the
                            // source size and bitmap, so crop coordinates are in the video's own
                            // pixels rather than screen pixels.
                            cropView.setSrcBitmapView(srcImageView, srcWidth, srcHeight, srcBmp);
                            // The frame image is added but hidden, so the playing video is what
                            // the user sees under the highlight.
                            srcImageView.setVisibility(View.GONE);
                            cropView.addView(srcImageView);
                            HightlightView hightlightView = new HightlightView(this);
                            CropImageView.CropLayoutParams lpHighlight = new CropImageView.CropLayoutParams(srcWidth, srcHeight);
                            hightlightView.setLayoutParams(lpHighlight);
                            cropView.setHightlightView(hightlightView);
                            cropView.addView(hightlightView);
                            //默认裁剪比例设为9:16
                            this.setCropRate(9f / 16f);
                            // Playback starts only after the crop views are in place.
                            this.playVideo();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the path, starts, then attaches the prepared and completion listeners from this
     * package.
     */
    private void playVideo() {
        videoView.setVideoPath(videoUri);
        videoView.start();
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    /**
     * The crop view is released and playback stopped when the screen goes away; both checks allow
     * for setup having stopped early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.cropView != null) {
            cropView.release();
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    /**
     * The tip shows on the first resume while the setting is on and turns the setting off at once,
     * so later visits hide it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tipView != null) {
            if (SettingsManager.getInstance(this).isShowClipTip()) {
                tipView.setVisibility(View.VISIBLE);
                SettingsManager.getInstance(this).setShowClipTip(false);
            } else {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Playback is stopped whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * The system back handling runs first, then the presenter opens the editor with the uncropped
     * video and closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.onCropFinished(true);
    }

    /**
     * Only the back and next buttons register this listener, so any click that is not the back
     * button is treated as next.
     */
    @Override
    public void onClick(View v) {
        if (v == goBackButton) {
            presenter.onCropFinished(true);
        } else {
            try {
                if (videoView != null) {
                    // Playback is stopped before the crop task starts reading the same file.
                    videoView.stopPlayback();
                }
                presenter.cropVideo(cropView, videoUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the width-to-height rate, turns off free-form framing, then rebuilds the edit frame
     * from those two settings.
     */
    private void setCropRate(float rate) {
        this.cropView.setEditZoneXYRate(rate);
        this.cropView.setDiyEditFrame(false);
        this.cropView.initEditFrame();
    }

    /**
     * Dismisses the dialog if one is showing, otherwise builds a spinner dialog that can't be
     * cancelled by touch or back and shows it; a second showLoading(true) in a row therefore hides
     * the dialog instead of keeping it.
     */
    private void toggleProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        } else {
            if (this.progressDialog == null) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
            }
            if (!VideoTitleChecker.isEmpty("")) {
                this.progressDialog.setTitle("");
            }
            this.progressDialog.setMessage("");
            this.progressDialog.show();
        }
    }

    /**
     * Safe to call with no dialog; clears the reference so the next show builds a fresh one.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public void showLoading(boolean toShow) {
        if (toShow) {
            this.toggleProgressDialog();
        } else {
            this.dismissProgressDialog();
        }
    }

    /**
     * Used when the user backs out: the editor gets this screen's video path, not a cropped file.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void openActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        //确保传到编辑页的始终是原来的视频，而不是裁剪过的
        intent.putExtra("param_video_path", videoUri);
        intent.putExtra("param_gogalleryimage", this.goGalleryImage);
        ActivityJumpUtils.startActivity(this, intent);
    }

    /**
     * Used after a successful crop: the next screen gets the cropped file as "video_uri" and this
     * screen's video as "origin_video_uri", plus the extra_origin marker and the gallery flag.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void openActivityWithUri(Class clazz, String uri) {
        AnalyticsAgent.onEvent(this, 20001009, "cj");
        Intent intent = new Intent(this, clazz);
        intent.putExtra("video_uri", uri);
        intent.putExtra("origin_video_uri", videoUri);
        intent.putExtra("extra_origin", 2);
        intent.putExtra("param_gogalleryimage", this.goGalleryImage);
        ActivityJumpUtils.startActivity(this, intent);
    }

    /**
     * Called by the presenter right after it opens the next screen, so this screen does not stay
     * on the back stack.
     */
    @Override
    public void closeActivity() {
        this.finish();
    }
}
