/*
 * Lets the user paste or type a video link, checks that it is not empty, hands it to the parse
 * presenter and reports a source code for analytics. The field is prefilled from the intent's
 * link, or else from a URL found in the clipboard. Errors appear in a banner that is shown once,
 * hidden after 1500 ms by a posted runnable and faded out over 500 ms by an animator whose
 * listener resets it. The loading dialog and the exit path, which depends on fromGuide, are also
 * handled here.
 */
package com.dalneno.videopaper.publish.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.maker.videolib.util.VideoTitleChecker;
import com.dalneno.videopaper.publish.presenter.UrlParser.ParseResult;
import com.dalneno.videopaper.publish.presenter.UrlParsePresenter;

/**
 * 视频链接解析页面
 */
public class PublishUrlParseActivity extends Activity implements View.OnClickListener {

    /**
     * Built in onCreate with this activity; parseUrl passes it each non-empty link.
     */
    UrlParsePresenter presenter;
    @Bind(R.id.video_url)
    EditText editText;
    @Bind(R.id.error_info)
    Button vErrorInfo;
    @Bind(R.id.confirm)
    View urlParseButton;
    @Bind(R.id.common_go_back)
    View goBack;
    @Bind(R.id.common_title)
    TextView headTitle;
    @Bind(R.id.common_right_menu)
    Button headRightMenu;
    @Bind(R.id.jump_to_guide)
    View jumpGuide;

    /**
     * Kept so that a later hide can cancel a fade that is still running.
     */
    ObjectAnimator errorInfoAnimator;

    // 加载对话框
    LoadingDialog progressDialog;

    /**
     * Handler() binds to the looper of the thread that creates the activity, the main thread, and
     * carries both the delayed hide and the parse-failure message.
     */
    Handler handler = new Handler();

    //分享视频直接跳转链接解析该参数值为2
    int fromGuide = -1; //-1:默认 0:引导页
    /**
     * Link passed in the intent; when set it is prefilled instead of the clipboard text and is
     * later passed to the preview as the source link.
     */
    String videoUrl = null;

    /**
     * Starts the parse flow through PublishUrlParseDynamic, not this class. The URL extra is added
     * only when non-empty, and a null device id becomes an empty string, so the cuid extra is
     * always present.
     */
    public static void launch(final Context context, int fromGuide, String url) {
        Intent it = new Intent();
        it.putExtra("param_from_guide", fromGuide);
        if (!TextUtils.isEmpty(url)) {
            it.putExtra("param_video_url", url);
        }
        String cuid = DeviceUtils.getCuid(context);
        if (cuid == null) {
            cuid = "";
        }
        it.putExtra("param_cuid", cuid);
        it.setClass(context, PublishUrlParseDynamic.class);
        ActivityJumpUtils.startActivity(context, it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_check_url);
        // Binding must come before initViews, which uses the bound header and button views.
        ButterKnife.bind(this);
        presenter = new UrlParsePresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            fromGuide = intent.getIntExtra("param_from_guide", -1);
            videoUrl = intent.getStringExtra("param_video_url");
        }
        // initViews runs before prefillUrl so editText is assigned when the text is filled.
        initViews(findViewById(R.id.root_layout));
        prefillUrl(editText);
    }

    private void initViews(View view) {
        headTitle.setText(R.string.publish_url_page_title);
        headRightMenu.setText(R.string.publish_url_page_menu);
        headRightMenu.setVisibility(View.VISIBLE);
        headRightMenu.setBackground(null);

        // Replaces the bound editText with the view of the same id looked up under the root
        // layout.
        editText = (EditText) view.findViewById(R.id.video_url);
        headRightMenu.setOnClickListener(this);
        jumpGuide.setOnClickListener(this);
        goBack.setOnClickListener(this);
        urlParseButton.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four controls; the clicked view is matched by identity.
        if (goBack == v) {
            exitPage();
        } else if (urlParseButton == v) { //urlParseButton done
            parseUrl();
        } else if (jumpGuide == v) { //jump guide
            AnalyticsAgent.onEvent(this, 23180001, "jc");
            PublishGuideActivity.startWithGoButton(this, false);
        } else if (headRightMenu == v) { //video parse history
            AnalyticsAgent.onEvent(this, 23180001, "ls");
            PublishHistoryActivity.start(this);
        }
    }

    // back button
    private void exitPage() {
        // A fromGuide of 0 or 1 opens the transit page first; -1, 2 or any other value just closes
        // this page.
        if (this.fromGuide == 0) {//from guide
            PublishTransitActivity.start(this);
        } else if (this.fromGuide == 1) {
            PublishTransitActivity.start(this);
        }
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the header back control.
        exitPage();
    }

    private void prefillUrl(EditText editText) {
        // 优先分享的
        if (!TextUtils.isEmpty(videoUrl)) {
            editText.setText(videoUrl);
        } else {//url from clipboard
            fillFromClipboard(true);
        }
    }

    // extract url then prefill to edit text, if it exists
    private void fillFromClipboard(boolean findUrlsInside) {
        // Only the first clip item is read, and empty text leaves the field untouched.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Activity.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).getText();
                if (!TextUtils.isEmpty(text)) {
                    if (!findUrlsInside) {
                        editText.setText(text);
                    } else {
                        // find urls inside
                        String cpString = text.toString();
                        int indexStart = -1;
                        if (cpString.contains("http:")) {
                            indexStart = cpString.indexOf("http:");
                            cpString = cpString.substring(indexStart);
                            editText.setText(cpString);
                        } else if (cpString.contains("https:")) {
                            indexStart = cpString.indexOf("https:");
                            cpString = cpString.substring(indexStart);
                            editText.setText(cpString);
                        }
                    }
                }
            }
        }
    }

    public void parseUrl() {
        // An empty field only shows the banner; otherwise the raw text goes to the presenter and
        // its source is reported.
        String url = editText.getText().toString();
        if (TextUtils.isEmpty(url)) {
            showError(R.string.publish_url_is_empty);
        } else {
            presenter.parseUrl(url);
            reportParseSource(url);
        }
    }

    /**
     * 上报解析来源
     */
    private void reportParseSource(String url) {
        // Only the first 32 characters are checked: a 50-character link is cut to 32, and a
        // 20-character one is kept whole. After lowercasing, the first host name found in that
        // prefix picks its code, and no match reports qt.
        int maxLength = 32;
        int urlLength = url.length();
        if (urlLength < maxLength) {
            maxLength = urlLength;
        }
        url = url.substring(0, maxLength);
        url = url.toLowerCase();
        String eventValue = "qt";
        if (url.contains("iesdouyin.com")) {
            eventValue = "dy";
        } else if (url.contains("gifshow.com")) {
            eventValue = "ks";
        } else if (url.contains("bilibili.com")) {
            eventValue = "bz";
        }
        AnalyticsAgent.onEvent(this, 23180002, eventValue);
    }


    void showError(int errorInfo) {
        // The banner is filled and timed only while it is not VISIBLE, so a second error that
        // arrives before the fade-out sets it INVISIBLE is ignored.
        if (vErrorInfo.getVisibility() != View.VISIBLE) {
            vErrorInfo.setVisibility(View.VISIBLE);
            vErrorInfo.setText(errorInfo);
            handler.postDelayed(new ErrorInfoHideRunnable(this), 1500);
        }
    }

    public void openPreview(ParseResult result) {
        if (result != null) {
            // Passes the parsed URL and the link from the intent, which may be null; a null result
            // opens nothing.
            PublishPreviewActivity.start(PublishUrlParseActivity.this, result.url, videoUrl);
        }
    }

    /*
           * 隐藏错误提示
           */
    final void hideErrorInfo() {
        // Cancelling fires the old listener, which makes the banner INVISIBLE and opaque before
        // the new fade starts.
        if (errorInfoAnimator != null && errorInfoAnimator.isRunning()) {
            errorInfoAnimator.cancel();
        }

        // Fades alpha from 1 to 0 over 500 ms; the listener then hides the banner and restores its
        // alpha.
        errorInfoAnimator = ObjectAnimator.ofFloat(vErrorInfo, "alpha", 1.0f, 0.0f);
        errorInfoAnimator.setDuration(500);
        errorInfoAnimator.addListener(new ErrorInfoAnimatorListener(this));
        errorInfoAnimator.start();
    }

    public void onParseFailed() {
        // Posted instead of called directly, so showError runs on the handler's thread whichever
        // thread calls this.
        handler.post(new ParseFailRunnable(this));
    }

    /**
     * 显示或隐藏进度
     */
    private void toggleProgress() {

        // Each call flips the state: an existing dialog is dismissed and dropped; otherwise a
        // spinner dialog that can't be cancelled is built and shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        } else {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.parsing));
            }
            if (!VideoTitleChecker.isEmpty("")) {
                progressDialog.setTitle("");
            }
            progressDialog.setMessage("");
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog is held, so repeated calls are harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void setLoading(boolean loading) {
        // true shows a dialog through toggleProgress when none is held; false always dismisses
        // through hideProgress.
        if (loading) {
            toggleProgress();
        } else {
            hideProgress();
        }
    }
}
