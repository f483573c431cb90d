/*
 * The recorder screen's view. It inflates the recorder layout, wires its buttons and preview
 * surface, and turns every tap and every lifecycle call from the activity into a presenter action
 * or event. The presenter in turn drives the view through RecorderViewContract: sizes, visibility,
 * progress, toasts, the waiting dialog and screen changes. The activity reference must be set
 * through setActivity before the presenter asks for the dialog, the system camera, the local video
 * picker or closing; the constructor loads the config before inflating.
 */
package com.dalneno.videopaper.maker.recorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.corelib.widget.ThrottledClickListener;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.widget.RoundProgressBar;
import com.dalneno.videopaper.maker.videolib.util.VideoTitleChecker;
import com.dalneno.videopaper.maker.videolib.model.MediaRecorderConfig;

/**
 * 录制视频主界面
 */
public class RecorderView extends LinearLayout implements View.OnClickListener, RecorderLifecycle, RecorderViewContract {

    View goBackButton;
    View nextButton;
    View deleteButton;
    View recordButton;
    View cameraButton;
    View touchRecordHint;
    View guideButton;
    View toolsBar;
    View uploadButton;
    View otherButton;
    View flipButton;
    RoundProgressBar progressBar;
    SurfaceView previewSurface;

    ExitListener listener;
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * getContext() is already valid here. The presenter also exists before initView calls
     * loadConfig on it.
     */
    RecorderPresenter presenter = new RecordPresenter(getContext(), this);

    MediaRecorderConfig config;
    LoadingDialog progressDialog;

    /**
     * Set only by setActivity after construction; until then, showing the dialog, starting the
     * camera or picker, or closing would use null.
     */
    Activity activity;

    public RecorderView(Context context) {
        super(context);
        initView(context);
    }

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView(Context context) {
        // The config is loaded before inflation because it comes from the presenter, which is
        // already built by the field initializer.
        loadConfig();
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        inflate(context, R.layout.maker_recorder_view, this);

        goBackButton = findViewById(R.id.go_back);
        goBackButton.setOnClickListener(this);

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.del);
        deleteButton.setOnClickListener(this);

        cameraButton = findViewById(R.id.camera);
        cameraButton.setOnClickListener(this);

        previewSurface = (SurfaceView) findViewById(R.id.record_preview);
        // Tapping the preview goes through ThrottledClickListener to SwitchCameraClickListener, so
        // a tap on the preview can also switch cameras.
        setupPreviewClick();

        recordButton = findViewById(R.id.record);
        recordButton.setOnClickListener(this);
        // The record button has both listeners, but onClick ignores it; recording is driven by the
        // touch listener, which is already built because field initializers run before initView.
        recordButton.setOnTouchListener(touchListener);

        touchRecordHint = findViewById(R.id.tv_touch_record);

        uploadButton = findViewById(R.id.tool_upload);
        uploadButton.setOnClickListener(this);

        otherButton = findViewById(R.id.tool_other);
        otherButton.setOnClickListener(this);

        flipButton = findViewById(R.id.tool_flip);
        flipButton.setOnClickListener(this);

        guideButton = findViewById(R.id.guide);
        guideButton.setOnClickListener(this);

        progressBar = (RoundProgressBar) findViewById(R.id.roundProgress);

        toolsBar = findViewById(R.id.toolsBar);
    }

    private void setupPreviewClick() {
        previewSurface.setOnClickListener(ThrottledClickListener.create(
                new SwitchCameraClickListener(this)));
    }

    @Override
    public void setPreviewSize(int width, int height) {
        // The cast requires the preview surface's parent in the layout to be a RelativeLayout; any
        // other parent would throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewSurface.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        previewSurface.setLayoutParams(layoutParams);
    }

    @Override
    public void setOtherToolVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the tools' space in the layout, so the other views do
        // not shift when the tools are hidden.
        if (visible) {
            flipButton.setVisibility(VISIBLE);
            uploadButton.setVisibility(VISIBLE);
            otherButton.setVisibility(VISIBLE);
        } else {
            flipButton.setVisibility(INVISIBLE);
            uploadButton.setVisibility(INVISIBLE);
            otherButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setSwitchCameraVisible(boolean visible) {
        if (visible) {
            cameraButton.setVisibility(VISIBLE);
        } else {
            cameraButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void saveAndNext() {
        presenter.handleAction(RecorderPresenter.RecorderAction.SAVE_AND_NEXT);
    }

    @Override
    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    @Override
    public SurfaceView getPreviewSurface() {
        return previewSurface;
    }

    @Override
    public void exitRecording() {
        if (listener != null) {
            listener.onExit();
        }
    }


    @Override
    public void setProgressVisible(boolean visible) {
        // Showing builds or reuses the dialog; hiding does nothing if it was never shown.
        if (visible) {
            showProgress(getContext().getText(R.string.maker_hint).toString(),
                    getContext().getText(R.string.maker_preview_encoding).toString());
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setRecordVisible(boolean visible) {
        if (visible) {
            recordButton.setVisibility(VISIBLE);
        } else {
            recordButton.setVisibility(INVISIBLE);
        }
    }

    public void setGoBackVisible(boolean visible) {
        if (visible) {
            goBackButton.setVisibility(VISIBLE);
        } else {
            goBackButton.setVisibility(INVISIBLE);
        }
    }

    public void setCallback(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields filled in inflateViews; an unknown view
        // does nothing.
        if (v == goBackButton) {
            // Recording stops when the screen pauses; a recorded clip is confirmed first.
            presenter.handleAction(RecorderPresenter.RecorderAction.GO_BACK);
        } else if (v == recordButton) {
            //录制按钮由触摸监听处理
        } else if (v == deleteButton) {
            presenter.handleAction(RecorderPresenter.RecorderAction.DEL_ONE);
        } else if (v == nextButton) {
            presenter.handleAction(RecorderPresenter.RecorderAction.SAVE_AND_NEXT);
        } else if (cameraButton == v) {
            presenter.handleAction(RecorderPresenter.RecorderAction.SWITCH_CAMERA);
        } else if (v == guideButton) {
            //引导按钮无操作
        } else if (v == uploadButton) {
            // 上传: the local videos, whose pick comes back to the recorder
            AnalyticsAgent.onEvent(getContext(), 25000501, "sc");
            presenter.handleAction(RecorderPresenter.RecorderAction.GO_ALBUM);
        } else if (v == otherButton) {
            presenter.handleAction(RecorderPresenter.RecorderAction.GO_OTHER);
        } else if (v == flipButton) {
            presenter.handleAction(RecorderPresenter.RecorderAction.SWITCH_CAMERA);
        }
    }

    @Override
    public void resume() {
        presenter.handleLifecycleEvent(RecorderPresenter.LifecycleEvent.onResume);
    }

    @Override
    public void create() {
        presenter.handleLifecycleEvent(RecorderPresenter.LifecycleEvent.onCreate);
    }

    @Override
    public void pause() {
        presenter.handleLifecycleEvent(RecorderPresenter.LifecycleEvent.onPause);
    }

    @Override
    public void stop() {
        presenter.handleLifecycleEvent(RecorderPresenter.LifecycleEvent.onStop);
    }

    @Override
    public void destroy() {
        presenter.handleLifecycleEvent(RecorderPresenter.LifecycleEvent.onDestroy);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setState(RecordState state) {
        switch (state) {
            case recording:
                break;
            case pause:
                break;
            case end:
                break;
            case init:
                break;
        }
    }

    private View.OnTouchListener touchListener = new RecordTouchListener(this);

    private void loadConfig() {
        config = presenter.loadConfig(getContext());
    }

    /**
     * 显示等待
     */
    private ProgressDialog showProgress(String title, String message) {
        // -1 is passed as maxCount, which showProgressDialog accepts but does not read.
        return showProgressDialog(title, message, -1);
    }

    /**
     * 显示等待
     */
    private ProgressDialog showProgressDialog(String title, String message, int maxCount) {
        // The dialog is created once from the activity and reused. It is indeterminate and cannot
        // be cancelled by the back key or an outside touch, so only setProgressVisible(false)
        // closes it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        // An empty title leaves the previous title in place; the message is always replaced.
        if (!VideoTitleChecker.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    void animateRecordButton(float scale) {
        // Scales the record button evenly to the given factor over 200 ms; 1 returns it to normal
        // size.
        recordButton.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    }

    @Override
    public void startVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // MediaStore reads this limit in seconds, and quality 0 asks the camera app for low
        // quality. The captured video returns to the activity's onActivityResult under
        // REQUEST_TAKE_VIDEO, which forwards it to the presenter.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 2000);
        // 低画质
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // 返回后就关闭
        intent.putExtra("android.intent.extra.finishOnCompletion", true);

        ActivityJumpUtils.startActivityForResult(activity,
            intent,
            RecorderViewContract.REQUEST_TAKE_VIDEO);

    }

    @Override
    public void openLocalVideoSelect() {
        Intent intent = new Intent();
        // The picker is addressed by class name inside this app's package and opens on its local
        // tab. Its result comes back under REQUEST_GET_GALLER_IMAGE.
        intent.setClassName(activity.getPackageName(), "com.dalneno.videopaper.publish.activity.PublishSelectActivity");
        intent.putExtra("extra_tab", "tab_local");
        ActivityJumpUtils.startActivityForResult(activity,
                intent,
                REQUEST_GET_GALLER_IMAGE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void setRecordProgress(int progress) {
        progressBar.setProgress(progress);
        // invalidate forces a redraw, so the new progress shows at once.
        progressBar.invalidate();
    }

    @Override
    public void closeActivity() {
        // This finishes the activity directly, while exitRecording goes through the listener set
        // with setCallback and does nothing if none is set.
        activity.finish();
    }
}
