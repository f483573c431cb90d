/*
 * Lets the user pick a cover frame for a recorded video. onCreate checks the intent's video URI
 * through the presenter, builds a horizontal strip of thumbnails, and then asks the presenter to
 * extract thumbnails (getPathByName) and to run a background bitmap task (getCapacity). Results
 * come back through the BeautifyView callbacks setEditAdapter, showBitmap and showLoading. Tapping
 * a thumbnail requests the frame at that thumbnail's time. Next saves the current cover through
 * the presenter, while the back button and the system back key go through saveFile. onDestroy
 * clears the thumbnail cache directory.
 */
package com.dalneno.videopaper.maker.beautify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalneno.corelib.activity.BaseActivity;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.videomaker.R;
import com.dalneno.videopaper.maker.filmedit.FrameInfo;
import com.dalneno.videopaper.maker.filmedit.VideoEditAdapter;
import com.dalneno.videopaper.maker.widget.RoundOutlineProvider;

public class BeautifyActivity extends BaseActivity implements
        View.OnClickListener, VideoPlayerManager.PlayerListener, BeautifyView, VideoEditAdapter.OnItemClickListener {

    /**
     * Extra holding the pre-edit video path; it is passed on unchanged through saveFile and
     * saveBitmap.
     */
    public static final String ORIGIN_VIDEO_URI = "origin_video_uri";

    public static final String VIDEO_URI = "video_uri";
    /**
     * Integer extra: origin 1 makes back navigation open RecorderActivity, and any other value,
     * including the default 0, opens VideoEditActivity (see BeautifyPresenter.saveFile).
     */
    public static final String EXTRA_ORIGIN = "extra_origin";

    RecyclerView recyclerView;
    ImageView coverView;
    RelativeLayout topPanel;
    View backButton;
    View nextButton;
    View loadingView;
    VideoEditAdapter adapter;
    int selectedIndex = 0;
    BeautifyCache presenter;
    private final RecyclerView.OnScrollListener scrollListener = new BeautifyScrollListener(this);
    /**
     * Last bitmap shown in the cover view, handed to saveBitmap when next is pressed; it stays
     * null until the first frame arrives through showBitmap.
     */
    Bitmap cover;
    int origin = 0;

    String videoUri;

    String originVideoUri;

    /**
     * Read from the param_gogalleryimage extra, default true, and reported through isEditing so
     * the presenter can forward it to the next screen.
     */
    boolean goGalleryImage = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_beautify_view);
        // The presenter is created before the checks below because hasEntry already relies on it.
        presenter = new BeautifyPresenter(getBaseContext(), this);
        VideoPlayerManager.getInstance().setListener(this);
        videoUri = getIntent().getStringExtra(VIDEO_URI);

        originVideoUri = getIntent().getStringExtra(ORIGIN_VIDEO_URI);
        origin = getIntent().getIntExtra(EXTRA_ORIGIN, 0);
        // Without a URI there is nothing to edit, so show a toast and finish; the return keeps
        // initViews and the presenter calls from running on a finishing activity.
        if (videoUri == null) {
            ToastUtils.showToast(R.string.maker_video_file_no_found, Toast.LENGTH_LONG);
            finish();
            return;
        }

        // hasEntry opens the file through the media source and requires a positive duration; the
        // opened decoder is kept for later frame requests.
        if (!presenter.hasEntry(videoUri)) {
            ToastUtils.showToast(R.string.maker_video_file_no_Legal, Toast.LENGTH_LONG);
            finish();
            return;
        }
        Intent intent = getIntent();
        goGalleryImage = intent.getBooleanExtra("param_gogalleryimage", true);
        // initViews must come before getPathByName, because that call sets the strip height on
        // recyclerView and thumbnails need the adapter to exist.
        initViews();
        presenter.getPathByName(videoUri);
        // Shows the loading view and starts a background task on the presenter; the return value
        // is ignored.
        presenter.getCapacity();
        backButton = findViewById(R.id.go_back);
        backButton.setOnClickListener(this);
        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        Analytics.onEvent("P004");
    }

    private void initViews() {
        topPanel = (RelativeLayout) findViewById(R.id.top_panel);
        recyclerView = (RecyclerView) findViewById(R.id.itemPanel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is sized by presenter.getCount(), the usable strip width divided by 10; for
        // example a width of 1080 px with 20 px padding on each side gives 1040 / 10 = 104.
        adapter = new VideoEditAdapter(this, presenter.getCount());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        coverView = (ImageView) findViewById(R.id.cover);
        // Outline clipping needs API 21, so on older devices the cover keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.setOutlineProvider(new RoundOutlineProvider(DensityUtil.dip2px(getApplicationContext(), 4.0F)));
            coverView.setClipToOutline(true);
        }
        adapter.setOnItemClickListener(this);
        loadingView = findViewById(R.id.loading);
        ActivityJumpUtils.applyStatusBarPadding(this, topPanel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onError(MediaPlayer mp) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Analytics are flushed before teardown, and clearAll then empties the directory of
        // extracted thumbnails.
        Analytics.flush();
        super.onDestroy();
        presenter.clearAll();
    }

    @Override
    public void setEditAdapter(FrameInfo frameInfo) {
        // adapter is null when onCreate returned early before initViews ran.
        if (adapter != null) {
            adapter.updateFrame(frameInfo);
        }
    }

    /**
     * Changes the height on the existing layout params in place; it runs during onCreate, before
     * the first layout pass.
     */
    @Override
    public void setStripHeight(int height) {
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).height = height;
    }

    /**
     * Returns a pixel width, not a ratio: the screen width minus the frame panel padding on both
     * sides. getCount divides it by 10.
     */
    @Override
    public float getRatio() {
        return (DensityUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.maker_beautify_frame_panel_padding) * 2);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null item is ignored; otherwise the frame's time in ms goes to getIndexById, which
        // shows loading and decodes that frame in the background, and the result returns through
        // showBitmap.
        FrameInfo frameInfo = adapter.getItem(position);
        if (frameInfo != null) {
            presenter.getIndexById(frameInfo.timeMs);
        }
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
        // Kept so the next button saves exactly the frame on screen.
        cover = bitmap;
    }

    @Override
    public void showLoading(boolean flag) {
        if (flag) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by the presenter after it has started the previous screen, so this one closes.
     */
    @Override
    public void refresh() {
        finish();
    }

    @Override
    public VideoEditAdapter getEditAdapter() {
        return adapter;
    }

    /**
     * Back goes through saveFile, which opens the earlier screen by origin and then finishes this
     * one; next logs an event and saves the cover in the background.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            presenter.saveFile(originVideoUri, videoUri, origin);
        } else if (v == nextButton) {
            AnalyticsAgent.onEvent(this, 20001009, "fm");
            presenter.saveBitmap(videoUri, cover, origin, originVideoUri);
        }
    }

    /**
     * super is not called; finishing happens in refresh, after the presenter opens the earlier
     * screen.
     */
    @Override
    public void onBackPressed() {
        presenter.saveFile(originVideoUri, videoUri, origin);
    }

    /**
     * Returns the goGalleryImage flag, which the presenter forwards as param_gogalleryimage.
     */
    @Override
    public boolean isEditing() {
        return goGalleryImage;
    }
}
