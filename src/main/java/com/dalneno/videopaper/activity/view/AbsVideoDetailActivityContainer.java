/*
 * Hosts a vertically paged list of video detail pages in a RecyclerView, using a
 * ViewPagerLayoutManager and an adapter from the subclass's createAdapter. Call setData first,
 * then setAttachedActivity and setOnNewIntent if needed, then initialize. initialize inflates
 * getLayoutId, wires the views, and loads either the local ids through LocalResourceLoader or a
 * remote page through the adapter. When a page becomes current, setCurrentView posts a delayed
 * MSG_ENTER_PAGE message to the handler. Pause, resume, activity results and release are passed to
 * the page views found in the RecyclerView.
 */
package com.dalneno.videopaper.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalneno.corelib.reflect.StatReporter;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.share.platform.ShareBase;
import com.dalneno.corelib.video.VideoPlayer;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.corelib.widget.SwipeBackLayout;
import com.dalneno.corelib.widget.VerticalViewPager;
import com.dalneno.corelib.widget.gesture.GestureTouchHelper;
import com.dalneno.videopaper.activity.adapter.BaseVideoDetailAdapter;
import com.dalneno.videopaper.activity.presenter.LocalResourceLoader;
import com.dalneno.videopaper.activity.widget.VideoDetailRecyclerView;

import video.plugin.dalneno.com.lib_videodetail.R;

abstract public class AbsVideoDetailActivityContainer extends FrameLayout
        implements LoadStateListener, LoadStateView.OnRetryListener, SwipeBackLayout.FinishCallback,
        VerticalViewPager.PageSelectedListener, VideoDetailView.Callback , VideoListCallback {

    /**
     * What-code of the delayed page-start message; removing messages with this code cancels a
     * pending start.
     */
    public static final int MSG_ENTER_PAGE = 100;
    /**
     * Delay in milliseconds between a page becoming current and its start message arriving.
     */
    public static final int PLAY_DELAY = 500;

    SwipeBackLayout swipeBackLayout;
    LoadStateView loadStateView;
    RelativeLayout contentLayout;
    private VideoDetailRecyclerView recyclerView;
    protected BaseVideoDetailAdapter adapter;
    ViewPagerLayoutManager layoutManager;

    public boolean isReady = false;
    public boolean isStarted = false;
    public VideoDetailOptions data = null;
    /**
     * Created along with the container, so release and onPause can remove messages even before
     * initialize.
     */
    protected Handler handler = new VideoDetailHandler(this);
    LocalResourceLoader presenter;
    ShareBase shareHelper;
    GestureTouchHelper stateManager;

    /**
     * Adapter position of the current page, first taken from data.position; page lookups, activity
     * results and setCurrentView read it.
     */
    int currentPosition = 0;
    /**
     * Stays -1 until the first setCurrentView.
     */
    private int playingPosition = -1;
    private boolean isDisabled = false;
    private boolean isVisible = false;
    private boolean wasPlaying = false;
    private boolean isNewIntent = false;
    private int pageOffset = 0;
    private Activity attachedActivity;
    private boolean swipeLeftBack = true;

    public abstract ShareBase createShareHelper();

    public abstract String getSourceId();

    public AbsVideoDetailActivityContainer(Context context) {
        super(context);
    }

    public AbsVideoDetailActivityContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsVideoDetailActivityContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseVideoDetailAdapter getAdapter(){
        return adapter;
    }

    public void setSwipeLeftBack(boolean swipeLeftBack) {
        this.swipeLeftBack = swipeLeftBack;
    }

    public void setAttachedActivity(Activity activity) {
        attachedActivity = activity;
    }

    /**
     * Builds shareHelper through the subclass at this point, and initialize later hands it to the
     * adapter.
     */
    public void setData(VideoDetailOptions data) {
        this.data = data;
        this.currentPosition = data.position;
        shareHelper = createShareHelper();
    }

    /**
     * A subclass may return another layout, but it must contain view_video_rv, view_load_state and
     * layout_content for initViews; layout_detail is optional.
     */
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    public void setOnNewIntent(boolean isNew) {
        isNewIntent = isNew;
    }

    /**
     * Runs inside initialize after inflation, since every findViewById here depends on it; the
     * adapter exists only after this runs.
     */
    public void initViews() {
        stateManager = new GestureTouchHelper(getContext());
        recyclerView = (VideoDetailRecyclerView) findViewById(R.id.view_video_rv);
        loadStateView = (LoadStateView) findViewById(R.id.view_load_state);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        layoutManager = new ViewPagerLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager.setPageListener(new ContainerPageListener(this));
    }


    public void initialize() {
        View root = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initViews();

        // Missing or muted data gets no load-state view and no load-state listener; otherwise the
        // view is shown and its retry calls back into this container.
        if (data == null || data.muted) {
            loadStateView.setVisibility(GONE);
        } else {
            loadStateView.setOnRetryListener(this);
            loadStateView.setVisibility(VISIBLE);
            loadStateView.setState(1);
            adapter.setLoadStateListener(this);
        }

        // From here on data must be set, because hasIds, ids and requestCode are read from it.
        adapter.bindDetail(data, isNewIntent, shareHelper, this);
        StatReporter.reportUserOperation("");
        // With ids, LocalResourceLoader loads them and is given this container; without ids, the
        // adapter loads its first page with null arguments.
        if (data.hasIds()) {
            presenter = new LocalResourceLoader(this);
            presenter.loadLocalResources(getContext(), data.ids, getSourceId());
        } else {
            adapter.loadPage((Bundle) null, data.requestCode);
        }
        adapter.setLoadMoreListener(new ContainerRefreshListener(this));
        stateManager.setListener(this);
        recyclerView.setDataParam(data.showComment, stateManager);
        findViewById(R.id.layout_content).setBackgroundColor(Color.parseColor("#000000"));
        swipeBackLayout = (SwipeBackLayout) findViewById(R.id.layout_detail);
        if (swipeBackLayout != null) swipeBackLayout.setFinishCallback(this);
        // Uses the activity from setAttachedActivity, so that call must come before initialize.
        if (adapter != null) adapter.setHostContext(attachedActivity);
    }

    public void disableSwipeBack() {
        if (swipeBackLayout != null) swipeBackLayout.setDisablePullback(true);
    }

    protected abstract BaseVideoDetailAdapter createAdapter();

    /**
     * Finds only laid-out pages: the item view must be a RelativeLayout whose first child is a
     * VideoDetailView. An off-screen position, another layout or a missing adapter gives null, and
     * a failed cast is caught and also gives null.
     */
    private VideoDetailView findDetailView(int position) {
        try {
            if (adapter == null) return null;
            RelativeLayout item = (RelativeLayout) layoutManager.findViewByPosition(position);
            if (item != null) {
                if (item.getChildAt(0) instanceof VideoDetailView) {
                    return (VideoDetailView) item.getChildAt(0);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Only the current page receives the result, and nothing happens if that page is not laid out.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        VideoDetailView child = findDetailView(currentPosition);
        if (child != null) child.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The pending page start is dropped first so it cannot fire for a released page; playback is
     * paused after the children are released.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(MSG_ENTER_PAGE);
        }
        if (recyclerView != null) {
            for (int i=0; i<recyclerView.getChildCount();i++) {
                View view = recyclerView.getChildAt(i);
                if (view != null && view instanceof VideoDetailView) {
                    if (playingPosition == i) {
                        ((VideoDetailView)view).onPageEnd();
                    }
                    ((VideoDetailView)view).release();
                }
            }
            VideoPlayerManager.getInstance().pause();
        }
    }


    /**
     * Makes the given page the current one: its page start (playback, statistics) runs after
     * PLAY_DELAY, replacing a start still pending for another page.
     */
    void setCurrentView(VideoDetailView view) {
        // currentPosition must already point at the new page, because it is copied here.
        playingPosition = currentPosition;
        scheduleEnterPage(view);
    }

    /**
     * Removing earlier messages keeps at most one start pending: if pages 2 and 3 become current
     * 300 ms apart, only page 3's message arrives, 500 ms after its call.
     */
    private void scheduleEnterPage(View view) {
        handler.removeMessages(MSG_ENTER_PAGE);
        Message message = handler.obtainMessage();
        message.what = MSG_ENTER_PAGE;
        message.obj = view;
        handler.sendMessageDelayed(message, PLAY_DELAY);
    }

    /**
     * wasPlaying is set on every pause, whether or not a video was playing. Cancelling the pending
     * start keeps a page from starting while paused.
     */
    public void onPause() {
        VideoPlayerManager.getInstance().pause();
        wasPlaying = true;
        handler.removeMessages(MSG_ENTER_PAGE);
        VideoDetailView video = findDetailView(currentPosition);
        if (video != null) video.markResumed();
    }

    /**
     * wasPlaying is cleared only when the current page is found, so a resume that misses it leaves
     * the flag for the next resume. Comment counts on all children are refreshed on each resume.
     */
    public void onResume() {
        VideoPlayer.onResume(getContext());
        VideoDetailView video = findDetailView(currentPosition);
        if (wasPlaying && video != null) {
            if (video != null) {
                video.onResume();
            }
            wasPlaying = false;
        }
        updateChildrenState();
    }

    private void updateChildrenState() {
        if (recyclerView != null) {
            for (int i=0; i<recyclerView.getChildCount();i++) {
                View view = recyclerView.getChildAt(i);
                if (view != null && view instanceof VideoDetailView) {
                    ((VideoDetailView)view).updateCommentCount();
                }
            }
        }
    }
}
