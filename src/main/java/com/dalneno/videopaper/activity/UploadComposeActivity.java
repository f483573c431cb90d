/*
 * Lets the user finish and publish a recorded video: a description, a visible or hidden choice, a
 * topic tag, an original-work flag, and the upload itself. The file path and thumbnail come from
 * the launching intent. The description and the tag are edited in other screens, and their results
 * come back through onActivityResult keyed by request codes 124 and 123. Clicking upload hands
 * everything to a location presenter, which reports progress, failures and success back through
 * the RecordViewCallback methods that drive a progress dialog and the upload button's enabled
 * state. On success, a result panel is inflated from a stub, and pressing back then no longer
 * returns to the editing screen.
 */
package com.dalneno.videopaper.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.api.http.ApiErrorHelper;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.Topic;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.lbs.model.LocationInfo;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.presenter.LocationPresenter;
import com.dalneno.videopaper.presenter.RecordViewCallback;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;
import com.dalneno.videopaper.maker.videolib.model.PlayerSettings;
import com.dalneno.videopaper.maker.widget.RoundOutlineProvider;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.widget.ToolbarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频上传编辑页面
 */
public class UploadComposeActivity extends AppBaseActivity implements RecordViewCallback {

  public static final int MAX_TEXT_LENGTH = 50;

  /**
   * These extras are read in readIntent; EXTRA_ORIGIN is also put back on the intent when back
   * leads to the editing screen.
   */
  public static final String EXTRA_DATA_SOURCE = "extra_data_source";
  public static final String EXTRA_DATA_THUMB = "extra_data_thumb";
  public static final String EXTRA_DATA_TITLE = "extra_data_title";
  public static final String EXTRA_ORIGIN = "extra_origin";

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.appbar) AppBarLayout appbar;
  @Bind(R.id.btn_play) ImageView btnPlay;
  @Bind(R.id.iv_video_thumb) ImageView ivVideoThumb;
  @Bind(R.id.stub_success_layout) ViewStub stubSuccessLayout;
  @Bind(R.id.box_input) RelativeLayout boxInput;
  @Bind(R.id.btn_option_visible) TextView btnOptionVisible;
  @Bind(R.id.btn_option_hidden) TextView btnOptionHidden;
  @Bind(R.id.tv_option_visibility_desc) TextView tvOptionVisibilityDesc;
  @Bind(R.id.btn_option_tag) TextView btnOptionTag;
  @Bind(R.id.tv_input_desc) TextView tvInputDesc;
  @Bind(R.id.tv_text_length_limit) TextView tvTextLengthLimit;
  @Bind(R.id.btn_upload) TextView btnUpload;
  @Bind(R.id.toolbar_separator) View toolbarSeparator;
  @Bind(R.id.panel_local_preview) View panelLocalPreview;
   @Bind(R.id.upload_orignal_iv) ImageView orignalIv;
   @Bind(R.id.upload_orignal_statement) TextView orignalStateMentTv;
   @Bind(R.id.upload_orignal_statement_rl) LinearLayout upload_orignal_ll;


    public String ruleUrl = "http://rules.example/pages/video/rule.html";
  String sourcePath;
  private String thumbPath, title;
  private ProgressDialog progressDialog;
  /**
   * Sent as 1 for visible and 0 for hidden when uploading; it starts true to match the visible
   * option that setupViews pre-selects.
   */
  private boolean visible = true;
  /**
   * Read from the intent, passed on when going back, and when false a successful upload click
   * turns off the publish-guide preference.
   */
  boolean goGalleryImage = true;
  private String originVideoUri;
  int origin = 0;

  private boolean originalChecked = false;

  private View successLayout;


  /**
   * Set once the success panel has been wired; onBackPressed checks it to decide whether to reopen
   * the editing screen.
   */
  private boolean successShown = false;
  private LocationPresenter presenter;
  private LocationInfo locationInfo;

  /**
   * Mirrors originalChecked as 0 or 1 because the presenter's upload call takes an int.
   */
  int originalFlag=0;
  /**
   * Keyed by topicId and filled only from the tag picker's result, so a topic picked twice is
   * stored once.
   */
  private SparseArray<Topic> tags = new SparseArray<Topic>();

  /**
   * This default applies only until onCreate replaces it with the presenter's value; it is used
   * both in the upload call and in the too-long error message.
   */
  private long maxDurationMs = 60 * 1000L;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_upload_compose);
    // Binding has to follow setContentView, because the setup calls below use the bound fields.
    ButterKnife.bind(this);

    this.presenter = new LocationPresenter(this);
    readIntent();
    setupToolbar();
    setupViews();
    // Read after setup, so the presenter's limit replaces the 60 000 ms default; for example,
    // 30000 would later show as 30 seconds in the duration error.
    maxDurationMs = presenter.getMaxRecordTime();
    Analytics.onEvent("P005");
  }

  @Override protected void onDestroy() {
    Analytics.flush();
    super.onDestroy();

  }

  @Override protected boolean initStatusBar() {

    StatusBarBuilder.with(this)
        .setTransparent(true)
        .setToolbar(toolbar)
        .setStatusBarColor(getResources().getColor(R.color.colorPrimary))
        .setFitsSystemWindows(true)
        .setDarkIcons(true)
        .apply();
    return true;
  }

  private void readIntent() {
    sourcePath = getIntent().getStringExtra(EXTRA_DATA_SOURCE);
    // A missing source file ends the screen with a toast; the other extras are read only when the
    // file exists.
    if (!FileUtils2.fileExists(sourcePath)) {
      ToastUtils.showToast(getString(R.string.file_not_found));
      finish();
    } else {
      thumbPath = getIntent().getStringExtra(EXTRA_DATA_THUMB);
      title = getIntent().getStringExtra(EXTRA_DATA_TITLE);
      origin = getIntent().getIntExtra(EXTRA_ORIGIN, 0);
      originVideoUri = getIntent().getStringExtra("origin_video_uri");
      // When the extra is absent, this defaults to true, which skips the publish-guide reset on
      // upload.
      goGalleryImage = getIntent().getBooleanExtra("param_gogalleryimage",true);
    }
  }

  private void setupToolbar() {
    ToolbarHelper.setTitle(toolbar, getString(R.string.publish_video));
    setSupportActionBar(toolbar);
    // The separator stays in the layout but is hidden, so the toolbar keeps its height.
    toolbarSeparator.setVisibility(View.INVISIBLE);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(new UploadComposeBackClickListener(this));
  }

  private void setupViews() {
    // Rounded clipping via an outline provider needs API 21; older devices show square corners.
    // The radius is 4 dp converted to pixels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      panelLocalPreview.setOutlineProvider(
          new RoundOutlineProvider(DensityUtil.dip2px(getApplicationContext(), 4.0F)));
      panelLocalPreview.setClipToOutline(true);
    }

    tvInputDesc.setMovementMethod(new ScrollingMovementMethod());
    tvInputDesc.addTextChangedListener(new InputDescTextWatcher(this));

    progressDialog = new ProgressDialog(this);
    // Not cancelable, so the user cannot dismiss the dialog while a check or an upload is running.
    progressDialog.setCancelable(false);

    // A failure while building the thumbnail URI, or in the loader, is only logged, and the screen
    // opens without a thumbnail.
    try {
      ImageLoader.getInstance().displayImage(Uri.fromFile(new File(thumbPath)).toString(), ivVideoThumb);
    } catch (Exception e) {
      e.printStackTrace();
    }

    btnOptionVisible.setSelected(true);
    btnOptionHidden.setSelected(false);
    tvOptionVisibilityDesc.setText(getString(R.string.upload_option_visible_desc));

    // A topic saved in preferences is shown as "#name" until the tag picker returns a different
    // choice.
    String topic = VideopaperPreferences.getInstance().getTopicListKey();
    if(!TextUtils.isEmpty(topic)) {
      btnOptionTag.setText("#" + topic);
    }
     upload_orignal_ll.setVisibility(View.GONE);
  }

  @OnClick({
      R.id.box_input, R.id.btn_play, R.id.btn_upload, R.id.btn_option_visible, R.id.btn_option_hidden,
      R.id.btn_option_tag, R.id.tv_input_desc,R.id.upload_orignal_iv, R.id.upload_orignal_statement,R.id.upload_orignal_text
  })
  public void onViewClicked(View view) {
    // Every id bound for clicks arrives here, and the case chosen depends on view.getId() alone.
    switch (view.getId()) {
      case R.id.box_input:
      case R.id.tv_input_desc: {
        CharSequence cs = tvInputDesc.getText();
        Intent intent = new Intent();
        intent.setClass(this, UploadComposeIntroActivity.class);
        intent.putExtra("extra_text", cs);
        // The transition shares boxInput under the name "compose_intro"; the intro screen's result
        // returns under request code 124.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, boxInput, "compose_intro");
        boolean status = false;
        try {
          // The animated start is used only on API 21 and up; on older devices, or if it throws,
          // status stays false and the plain start below runs instead.
          if (Build.VERSION.SDK_INT >= 21) {
            startActivityForResult(intent, 124, options.toBundle());
            status = true;
          }
        } catch (Exception e) {
          e.printStackTrace();
          status = false;
        }
        if (!status) {
          ActivityJumpUtils.startActivityForResult(this, intent, 124);
        }
        break;
      }

      case R.id.btn_play:
        VideoPaperRouter.openNativeDetail(3, title, null, null, this.sourcePath);
        break;

      case R.id.upload_orignal_iv:
      case R.id.upload_orignal_text:
        // Each tap flips the checkbox, and the drawable and originalFlag follow, so two taps
        // restore the unchecked state and flag 0.
        originalChecked = !originalChecked;
          if(originalChecked){
              originalFlag = 1;
              orignalIv.setBackgroundResource(R.drawable.upload_checkbox_check);
          }else{
              originalFlag = 0;
              orignalIv.setBackgroundResource(R.drawable.upload_checkbox_uncheck);
          }
        break;
      case R.id.upload_orignal_statement:
         Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
         intent.putExtra("webviewstrkey", ruleUrl);
         intent.putExtra("common_title", orignalStateMentTv.getText().toString());
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(intent);
        break;
      case R.id.btn_upload:
        // Before the login check, so this preference is turned off even when the user is sent to
        // log in instead of uploading.
        if (!goGalleryImage) {
          VideopaperPreferences.getInstance().setPublishGuideShowFirst(false);
        }
        AnalyticsAgent.onEvent(this, 20001009,"fb");
        // A user who is not logged in is sent to log in and nothing is uploaded; the user has to
        // tap again afterwards.
        if (!LoginManager.getInstance().isLoggedIn()) {
          LoginHelper.login(getApplicationContext());
        } else if (canUpload()) {
          // Only the analytics label depends on PlayerSettings.dataSource: 2 and 1 each have a
          // label, and any other value gets a third one.
          if (PlayerSettings.dataSource == 2) {
            AnalyticsAgent.onEvent(this, 25000502,"zx");
          } else if (PlayerSettings.dataSource == 1) {
            AnalyticsAgent.onEvent(this, 25000502,"ps");
          } else {
            AnalyticsAgent.onEvent(this, 25000502,"bd");
          }
          String topicId = null;
          // Each pass overwrites topicId, so the last entry in key order wins: with tags keyed 3
          // and 7, "7" is sent. With no tags, the id saved in preferences is used, which may be
          // null.
          if (tags != null && tags.size() > 0) {
            int count = tags.size();
            for (int i = 0; i < count; ++i) {
              Topic tag = tags.valueAt(i);
              topicId = tag.topicId + "";
            }
          } else {
            topicId = VideopaperPreferences.getInstance().getTopicListId();
          }
          String desc = this.tvInputDesc.getText().toString();
          // Disabled to stop repeated submissions; the failure callbacks (onDurationChanged,
          // onRecordingChanged and onError) re-enable it, while success leaves it off.
          btnUpload.setEnabled(false);
          this.presenter.uploadLocationRecord("ExampleCo", thumbPath, desc, topicId, sourcePath, originalFlag, visible ? 1 : 0, maxDurationMs, locationInfo);
        }
        break;

      case R.id.btn_option_visible:
        btnOptionHidden.setSelected(false);
        btnOptionVisible.setSelected(true);
        tvOptionVisibilityDesc.setText(getString(R.string.upload_option_visible_desc));
        visible = true;
        break;

      case R.id.btn_option_hidden:
        btnOptionHidden.setSelected(true);
        btnOptionVisible.setSelected(false);
        tvOptionVisibilityDesc.setText(getString(R.string.upload_option_hidden_desc));
        visible = false;
        break;

      case R.id.btn_option_tag: {
        Intent intentTag = new Intent();
        intentTag.setClass(this, UploadTagOptioinActivity.class);
        // Current tags are sent as a JSON array so the picker can show them; when none are
        // selected the extra is omitted.
        if (tags.size() > 0) {
          JSONArray jsonArray = new JSONArray();
          int count = tags.size();
          for (int i = 0; i < count; ++i) {
            Topic tag = tags.valueAt(i);
            jsonArray.put(Topic.toJson(tag));
          }
          intentTag.putExtra("extra_tags", jsonArray.toString());
        }
        // Request code 123 is matched in onActivityResult to read the picker's tags.
        startActivityForResult(intentTag, 123);
      }
      break;
    }
  }

  /**
   * Always true at present, so after login the upload always proceeds.
   */
  private boolean canUpload() {
      return true;
  }

  @Override public void onStart2() {
    progressDialog.show();
    progressDialog.setMessage(getString(R.string.prepare_to_upload));
  }

  /**
   * Shows (oldSize - 1) / newSize as a percentage, only when oldSize > 0: oldSize 51 and newSize
   * 100 give 50%.
   */
  @Override public void onSizeChanged(int oldSize, int newSize) {
    if (oldSize > 0) {
      float percent = (float) (oldSize - 1) / (float) newSize;
      progressDialog.setMessage(String.format(getString(R.string.uploaded_format), percent * 100.0f));
    }
  }

  @Override public void onErrorDetail(int currentSize, int totalSize) {
    // Float division, so a totalSize of 0 produces infinity or NaN in the message rather than an
    // exception.
    float percent = (float) currentSize / (float) totalSize;
    progressDialog.setMessage(String.format(getString(R.string.uploaded_format), percent * 100.0f));
  }

  @Override public void onDurationChanged(int errorCode) {
    progressDialog.dismiss();
    // Each recognised code picks its own message; any other code, for example 5, shows the
    // publish-failed text followed by "[5]".
    if (errorCode == 7064001) {
      ToastUtils.showToast(getString(R.string.video_is_published));
    } else if (errorCode == -22) {
      ToastUtils.showToast(getString(R.string.video_size_over_30));
    } else if (errorCode == -21) {
      // The limit is shown in whole seconds by integer division, so 45500 ms would read 45.
      ToastUtils.showToast(getString(R.string.video_duration_can_not_over) +
          maxDurationMs / 1000 + getString(R.string.second));
    }  else if (errorCode == -23) {
      ToastUtils.showToast(getString(R.string.video_format_not_support));
    }  else if (errorCode == -24) {
      ToastUtils.showToast(getString(R.string.video_should_portrait));
    } else if (errorCode == 8) {
      ToastUtils.showToast(ApiErrorHelper.getErrorMessage(AppContext.getContext(), errorCode));
    } else {
      ToastUtils.showToast(getString(R.string.publish_failed) + "[" + errorCode + "]");
    }
    btnUpload.setEnabled(true);
  }

  @Override public void onUploadSuccess() {
    try {
      Analytics.onEvent("P006");
      progressDialog.dismiss();
      ToastUtils.showToast(getString(R.string.publish_successful_emoji));
      // A ViewStub can be inflated only once, and a second call throws; the try block catches that
      // and any other failure here, so location is still stopped below.
      successLayout = stubSuccessLayout.inflate();
      setupSuccessButtons(successLayout);
      EventManager.getInstance().post("event_uploaded_successful", null);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (this.presenter != null) {
      this.presenter.stopLocation();
    }
  }

  /**
   * Shows the checking dialog and locks the upload button until one of the result callbacks
   * re-enables it.
   */
  @Override public void onPrepare() {
    progressDialog.show();
    progressDialog.setMessage(getString(R.string.init_checking));
    btnUpload.setEnabled(false);
  }

  @Override public void onRecordingChanged(boolean buildRecord) {
    progressDialog.dismiss();
    // When the flag is true, a warning toast is added; in either case the dialog closes and the
    // button becomes usable again.
    if (buildRecord) {
      ToastUtils.showToast(getString(R.string.forbidden_speak));
    }
    btnUpload.setEnabled(true);
  }

  @Override public void onError(int errorCode) {
    this.progressDialog.dismiss();
    ToastUtils.showToast(getString(R.string.init_check_failed));
    btnUpload.setEnabled(true);
  }

  @Override public void onLocationUpdated(LocationInfo locationInfo) {
    // The field stays null until the first update arrives, and whatever value it holds is passed
    // to the next upload call.
    this.locationInfo = locationInfo;
  }

  private void setupSuccessButtons(View successLayout) {
    View apply = successLayout.findViewById(R.id.btn_apply);
    View publish = successLayout.findViewById(R.id.btn_again);

    // These listeners exist only after the stub has been inflated, which is why they are wired
    // here and not in setupViews.
    apply.setOnClickListener(new UploadComposeSaveClickListener(this));
    publish.setOnClickListener(new UploadComposePublishClickListener(this));

    // Set only after both buttons are wired, so an inflation failure leaves back-navigation
    // returning to the editing screen.
    successShown = true;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The intro screen's text replaces the description; if it returns no data or no text, the
    // description is cleared to empty.
    if (requestCode == 124 && resultCode == RESULT_OK) {
      CharSequence cs = "";
      if (data != null) {
        cs = data.getCharSequenceExtra("extra_text");
        if (cs == null) {
          cs = "";
        }
      }
      tvInputDesc.setText(new SpannableStringBuilder(cs));
    } else if (requestCode == 123 && resultCode == RESULT_OK) {
      if (data != null) {
        String jsonTagsString = data.getStringExtra("extra_tags");
        // Tags are cleared before parsing, so the result fully replaces the earlier selection; if
        // the string is not valid JSON, the selection stays empty.
        this.tags.clear();
        if (!TextUtils.isEmpty(jsonTagsString)) {
          try {
            JSONArray jsonArray = new JSONArray(jsonTagsString);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
              JSONObject json = jsonArray.optJSONObject(i);
              if (json != null) {
                Topic tag = Topic.fromJson(json);
                if (tag != null) {
                  // A topicId of -1 clears the saved topic preferences and resets the label to the
                  // add-topic prompt, and no tag is stored for it.
                  if (tag.topicId == -1) {
                    String textStr = "#" + getString(R.string.add_topic);
                    btnOptionTag.setText(textStr);
                    VideopaperPreferences.getInstance().setTopicListKey("");
                    VideopaperPreferences.getInstance().setTopicListId("");
                  } else {
                    // A topicId seen again overwrites the earlier entry, and the label shows the
                    // name of the last tag processed.
                    this.tags.put(tag.topicId, tag);
                    btnOptionTag.setText("#"+tag.topicName);
                  }
                }
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        tags.size();
      }
    }
  }

  /**
   * Location runs only while the screen is in front: it starts on resume and is released on pause.
   */
  @Override protected void onPause() {
    super.onPause();
    if (this.presenter != null) {
      this.presenter.updateLocation();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (this.presenter != null) {
      this.presenter.startLocation();
    }
  }

  @Override
  public void onBackPressed() {
    // Before a successful upload, back reopens the editing screen with the same source and extras;
    // after success, it only closes this screen.
    if (!successShown) {
      Intent intent = new Intent();
      intent.setClass(this, BeautifyActivity.class);
      intent.putExtra(EXTRA_ORIGIN, origin);
      intent.putExtra("video_uri", sourcePath);
      intent.putExtra("origin_video_uri", originVideoUri);
      intent.putExtra("param_gogalleryimage",goGalleryImage);
      ActivityJumpUtils.startActivity(this, intent);
    }
    super.onBackPressed();
  }
}
