/*
 * Video picker that loads pages of videos into a three-column grid through GalleryImageAdapter,
 * filtered by the bucketId held in loadArgs, and shows load state in LoadStateView. Listener
 * classes call back into the static onVideoItemSelected and onPositionSelected and into the fold
 * methods. The header folds by animating boxVideo's top padding between 0 and minus the header
 * height. The album list is a PopupWindow built on first open and reused afterwards. A pick either
 * starts an editor or returns the path as the result, and the picker then finishes.
 */
package com.dalneno.videopaper.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.recyclerview.OnLoadMoreListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.GalleryAlbumAdapter;
import com.dalneno.videopaper.adapter.GalleryImageAdapter;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.maker.videolib.model.PlayerSettings;
import com.dalneno.videopaper.widget.ToolbarHelper;

/**
 * Picks a video of the phone: a grid of the videos of one album (all by default) headed by a
 * camera entry. The header above the grid opens the album list and slides away while the grid
 * scrolls down. With extra_edit_next the chosen video goes on to the editor; without it the path
 * is returned to the caller under EXTRA_VIDEO_PATH.
 */
public class GalleryImageActivity extends AppBaseActivity implements LoadStateListener,
        OnLoadMoreListener, LoadStateView.OnRetryListener {

    public static final String EXTRA_EDIT_NEXT = "extra_edit_next";
    /** The key of the picked path, the one its readers (the recorder, compose) use. */
    public static final String EXTRA_VIDEO_PATH = UploadComposeActivity.EXTRA_DATA_SOURCE;

    /** Request code of the camera capture (GalleryItemClickListener). */
    static final int REQUEST_VIDEO_CAPTURE = 132;

    /**
     * Length of each header fold or unfold animation, in ms.
     */
    static final long FLEXIBLE_ANIMATION_MS = 200;

    /**
     * Found in onCreate; every method below assumes onCreate has run.
     */
    Toolbar toolbar;
    View boxVideo;
    View headerView;
    TextView albumTitle;
    ImageView ivFlexible;
    RecyclerView recyclerView;
    LoadStateView loadStateView;

    GridLayoutManager layoutManager;
    GalleryImageAdapter adapter;
    GalleryAlbumAdapter albumAdapter;
    /**
     * Null until the header is first tapped. albumAdapter is created at the same moment, so both
     * are null until then.
     */
    PopupWindow albumPopup;

    /** Where the camera writes the video it records. */
    String tempVideoPath;

    /** Scroll step (px) above which a scroll counts as a move down. */
    int scrollThreshold;

    /** Set by GalleryScrollListener: 1 collapse the header, 0 bring it back, -1 leave it. */
    int scrollDirection = -1;

    /**
     * Read once from the intent in onCreate. In onVideoItemSelected it chooses between starting an
     * editor and returning a result.
     */
    boolean editNext = false;

    /** The album shown: "bucketId" -1 is all videos. */
    Bundle loadArgs = new Bundle();

    /**
     * The running fold animation, kept so a new one can cancel it and onDestroy can stop it.
     */
    private ValueAnimator paddingAnimator;

    /**
     * A video was picked (from the grid or the camera).
     */
    static void onVideoItemSelected(GalleryImageActivity activity, VideoItem item) {
        // path wins over localPath when both are set. A missing file only shows file_not_found,
        // and the screen stays open.
        String path = !TextUtils.isEmpty(item.path) ? item.path : item.localPath;
        if (!FileUtils2.fileExists(path)) {
            ToastUtils.showToast(activity.getString(R.string.file_not_found));
            return;
        }
        if (activity.editNext) {
            // The shared static data source is set before either editor starts.
            PlayerSettings.dataSource = 0;
            Intent intent = new Intent();
            // Example: isArmDevice true opens VideoEditActivity with param_video_path, and false
            // opens BeautifyActivity with video_uri; each editor reads the path under its own key.
            if (!RecorderActivity.isArmDevice()) {
                intent.setClass(activity, BeautifyActivity.class);
                intent.putExtra("video_uri", path);
            } else {
                intent.setClass(activity, VideoEditActivity.class);
                intent.putExtra("param_video_path", path);
            }
            ActivityJumpUtils.startActivity(activity, intent);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_VIDEO_PATH, path);
            // RESULT_OK with the path; the finish below hands the result to the caller.
            activity.setResult(RESULT_OK, data);
        }
        // Both branches close the picker once a valid file was picked.
        activity.finish();
    }

    /**
     * An album of the album list was picked: the grid shows its videos.
     */
    static void onPositionSelected(GalleryImageActivity activity, int position) {
        // A null item for the position skips the reload, and only the popup is dismissed.
        VideoItem album = activity.albumAdapter.getItem(position);
        if (album != null) {
            // Example: an entry with albumId -1 loads bucketId -1, meaning all videos, whatever
            // its own bucketId is. Any other entry loads its own bucketId.
            long bucketId = album.albumId == -1 ? -1 : album.bucketId;
            activity.albumTitle.setText(!TextUtils.isEmpty(album.title) ? album.title : album.bucketName);
            // loadArgs gets a new Bundle, so later onLoadMore and onRetry calls use the new album.
            activity.loadArgs = new Bundle();
            activity.loadArgs.putLong("bucketId", bucketId);
            activity.adapter.refresh(activity.loadArgs);
        }
        if (activity.albumPopup != null) {
            activity.albumPopup.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        boxVideo = findViewById(R.id.gallery_box_video);
        headerView = findViewById(R.id.gallery_header);
        albumTitle = (TextView) findViewById(R.id.gallery_album_title);
        ivFlexible = (ImageView) findViewById(R.id.gallery_iv_flexible);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadStateView = (LoadStateView) findViewById(R.id.load_state_view);

        editNext = getIntent().getBooleanExtra(EXTRA_EDIT_NEXT, false);
        // The platform touch slop, scaled by density, so a small finger jitter is not taken as a
        // scroll.
        scrollThreshold = ViewConfiguration.get(this).getScaledTouchSlop();

        ToolbarHelper.setTitle(toolbar, getString(R.string.gallery_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new GalleryImageBackClickListener(this));

        albumTitle.setText(getString(R.string.all));
        headerView.setOnClickListener(new GalleryImageClickListener(this));

        adapter = new GalleryImageAdapter(this, R.layout.item_gallery_image, true);
        // Three columns, with a margin of 1 on each side of every cell from the decoration.
        layoutManager = new GridLayoutManager(this, 3);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new GalleryScrollListener(this));

        loadStateView.setBackgroundTransparent();
        loadStateView.setOnRetryListener(this);
        // The adapter reports its loads through this activity's LoadStateListener methods and asks
        // for further pages through onLoadMore.
        adapter.setOnItemClickListener(new GalleryItemClickListener(this));
        adapter.setLoadStateListener(this);
        adapter.setLoadMoreListener(this);

        // The first load is of all videos, matching the "all" title set above.
        loadArgs.putLong("bucketId", -1);
        adapter.refresh(loadArgs);
    }

    /**
     * Opens or closes the album list below the header.
     */
    void toggleFlexible() {
        // A tap while the list is open only closes it and leaves the fold alone.
        if (albumPopup != null && albumPopup.isShowing()) {
            albumPopup.dismiss();
            return;
        }
        if (albumPopup == null) {
            // Built once. albumAdapter loads the album list with an empty Bundle, and later opens
            // reuse the list without reloading it.
            View content = LayoutInflater.from(this).inflate(R.layout.popup_gallery_album, null);
            RecyclerView albumList = (RecyclerView) content.findViewById(R.id.recycler_view);
            albumAdapter = new GalleryAlbumAdapter(this, R.layout.item_gallery_album);
            albumList.setLayoutManager(new LinearLayoutManager(this));
            albumList.setAdapter(albumAdapter);
            albumAdapter.setOnItemClickListener(new GalleryItemPositionListener(this));
            albumAdapter.setLoadStateListener(new GalleryFlexibleListener(this));
            // focusable true lets the popup take outside touches and back presses. The non-null
            // background below lets outside touches dismiss it on older platforms.
            albumPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            albumPopup.setBackgroundDrawable(new ColorDrawable(0));
            albumPopup.setOutsideTouchable(true);
            albumPopup.setOnDismissListener(new GalleryPopupDismissListener(this));
            albumAdapter.refresh(new Bundle());
        } else {
            // Later opens set the arrow to ic_arrow_expand; the first open leaves the icon as the
            // layout has it.
            ivFlexible.setImageResource(R.drawable.ic_arrow_expand);
        }
        // The header is brought back before showing, so the list hangs under a visible header.
        settleFlexible();
        albumPopup.showAsDropDown(headerView);
    }

    /** Brings the header back. */
    void settleFlexible() {
        animateBoxPadding(0, new GalleryVideoBoxPaddingUpdater(this));
    }

    /** Slides the header away above the grid. */
    void collapseFlexible() {
        // While the album list is open the header stays put, so the popup's anchor does not move.
        if (albumPopup != null && albumPopup.isShowing()) {
            return;
        }
        // Example: a header 150 px high animates the top padding from 0 to -150 over 200 ms.
        animateBoxPadding(-headerView.getHeight(), new GalleryVideoBoxPaddingListener(this));
    }

    private void animateBoxPadding(int to, ValueAnimator.AnimatorUpdateListener listener) {
        int from = boxVideo.getPaddingTop();
        // No animation starts when the padding is already at the target, so repeated scroll events
        // in one direction do nothing.
        if (from == to) {
            return;
        }
        // Cancelling first keeps two animators from writing the padding in turn. The new one
        // starts from wherever the old one stopped.
        if (paddingAnimator != null) {
            paddingAnimator.cancel();
        }
        paddingAnimator = ValueAnimator.ofInt(from, to);
        paddingAnimator.setDuration(FLEXIBLE_ANIMATION_MS);
        paddingAnimator.addUpdateListener(listener);
        paddingAnimator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // tempVideoPath must have been set before the capture started; a cancelled capture or a
        // missing path does nothing.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK && !TextUtils.isEmpty(tempVideoPath)) {
            // The recorded file goes through onVideoItemSelected like a grid pick, so it gets the
            // same file check and the same edit-or-return choice.
            VideoItem item = new VideoItem();
            item.path = tempVideoPath;
            onVideoItemSelected(this, item);
        }
    }

    @Override
    public void onLoadMore() {
        // loadArgs holds the album shown, so the next page comes from the same album.
        adapter.loadNextPage(loadArgs);
    }

    @Override
    public void onRetry() {
        adapter.refresh(loadArgs);
    }

    @Override
    public void onLoadStart(boolean append) {
        // Appended pages change no state; only a fresh load sets state 1.
        if (!append) {
            loadStateView.setState(1);
        }
    }

    @Override
    public void onLoadFinished(boolean noMoreData, int errCode) {
        // Every finished load resets the view to state 0, whatever the outcome.
        loadStateView.setState(0);
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errCode, String errMsg) {
        // An empty result sets state 3; any other result sets state 2 after storing the error
        // code.
        if (isEmpty) {
            loadStateView.setState(3);
        } else {
            loadStateView.setErrorCode(errCode);
            loadStateView.setState(2);
        }
    }

    @Override
    protected void onDestroy() {
        // The animator and popup are stopped before the window goes away, so no update listener
        // touches the views and the popup does not outlive the activity.
        if (paddingAnimator != null) {
            paddingAnimator.cancel();
        }
        if (albumPopup != null && albumPopup.isShowing()) {
            albumPopup.dismiss();
        }
        super.onDestroy();
    }
}
