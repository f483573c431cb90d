/*
 * Shows the entries of a MySubscribeAdapter in a three-column grid, with a loop toggle whose
 * starting state comes from VideopaperPreferences.isLoopOn. The constructor inflates the layout,
 * binds the views with ButterKnife, and registers this view as the adapter's load-state listener
 * and selection callback. loadVideos stores an ItemCountListener and asks the adapter to refresh.
 * The adapter's load callbacks then switch between the no-data view and the grid, show or hide the
 * toggle row, and report a count. Selecting an item opens a delete dialog. deleteVideo first moves
 * the wallpaper off the video if it is the one playing, then hands RemoveDownloadTask to
 * TaskExecutor.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.widget.CustomToggleButton;
import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.MySubscribeAdapter;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.media.VideoCacheUtils;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterDownVideoListView extends LinearLayout implements LoadStateListener, MySubscribeAdapter.SelectCallback {

    @Bind(R.id.personal_center_video_nodata_unlogin)
    LinearLayout videoNodataUnLogin;
    @Bind(R.id.personal_center_video_nodata_view)
    RelativeLayout videoNodataView;
    @Bind(R.id.personal_center_video_thum_recycler_gridview)
    RecyclerView videoThumGridview;

    MySubscribeAdapter adapter;
    /**
     * These are the state codes for showState: 1 shows only the no-data view, and 2 shows only the
     * grid.
     */
    private final int stateNoData = 1;
    private final int stateGrid = 2;

    Context context;
    private View contentView;
    private List<Subscription> downloadedVideos = new ArrayList<>();
    /**
     * Set by loadVideos and null before that, so each use checks it.
     */
    private PersonalCenterMainActivity.ItemCountListener listener;

    @Bind(R.id.ll_my_down_toggle_rl)
    RelativeLayout toggleButtonRl;

    @Bind(R.id.ll_my_down_toggle)
    CustomToggleButton toggleButton;

    /**
     * uid and category are accepted but neither stored nor used. initViews runs before
     * initListeners so that toggleButton is already bound when its listener is attached.
     */
    public PersonalCenterDownVideoListView(Context context, long uid, int category) {
        super(context);
        this.context = context;
        initViews();
        initListeners();
    }

    private void initViews() {
        // The layout is inflated with a null parent, so its root layout params are dropped;
        // MATCH_PARENT params are supplied in addView instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_personal_center_common_down_video_listview, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(contentView, params);

        // This must come after addView, because ButterKnife looks up the ids in this view's
        // hierarchy, which holds them only once contentView is attached.
        ButterKnife.bind(this);

        adapter = new MySubscribeAdapter(context);
        adapter.setLoadStateListener(this);
        adapter.setCallback(this);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        videoThumGridview.setLayoutManager(manager);
        videoThumGridview.setAdapter(adapter);
        videoThumGridview.setHasFixedSize(true);
        videoThumGridview.addItemDecoration(new DownVideoListSpacing(this));
        // The toggle is set before initListeners attaches DownVideoCheckedListener, so restoring
        // the stored state does not fire that listener.
        if (VideopaperPreferences.getInstance().isLoopOn()){
            toggleButton.setChecked(true);
        }else {
            toggleButton.setChecked(false);
        }
    }

    private void initListeners(){
        toggleButton.setOnCheckedChangeListener(new DownVideoCheckedListener(this));
    }

    public void onDataCleared() {
    }

    public void loadVideos(PersonalCenterMainActivity.ItemCountListener listener) {
        this.listener = listener;
        // adapter is always set by initViews from the constructor; refresh is called with null.
        if (adapter != null) {
            adapter.refresh(null);
        }
    }

    private void showState(int state) {
        // Both views are hidden first, so exactly one is visible for a known state and any other
        // value leaves both hidden.
        videoNodataView.setVisibility(View.GONE);
        videoThumGridview.setVisibility(View.GONE);
        switch (state) {
            case stateNoData:
                videoNodataView.setVisibility(View.VISIBLE);
                break;

            case stateGrid:
                videoThumGridview.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLoadStart(boolean firstLoad) {

    }

    @Override
    public void onLoadResult(boolean firstLoad, boolean isEmpty, int errorCode, String msg) {
        // Every load result, whatever isEmpty or errorCode say, shows the no-data view, hides the
        // toggle row and reports a count of 0.
        showState(stateNoData);
        toggleButtonRl.setVisibility(GONE);
        if(listener != null) {
            listener.onCountChanged(0);
        }
    }

    @Override
    public void onLoadFinished(boolean firstLoad, int totalLoaded) {
        // The count comes from the adapter's playlist, not from totalLoaded. The toggle row is
        // shown and the count reported only when count > 0 and a listener is set; otherwise the
        // row is hidden and no count is sent. For example, with count 0 the row is hidden, yet the
        // grid is still shown, empty.
        int count = adapter.getPlaylistCount();
        if (count > 0 && listener != null) {
            toggleButtonRl.setVisibility(VISIBLE);
            if(listener != null) {
                listener.onCountChanged(count);
            }
        }else {
            toggleButtonRl.setVisibility(GONE);
        }
        showState(stateGrid);
    }

    public void setUid(Long mCurrUid) {

    }

    /** Nothing runs in this page that would need pausing. */
    public void pause() {
    }

    @Override
    public void onSelected(String videoId) {
        // The dialog uses the delete title and the cancel/submit labels. Its listener is attached
        // after show and carries the selected videoId.
        CircleDownTipDialog dialog = new CircleDownTipDialog(getContext(), getContext().getString(R.string.app_download_video_delete_title),
                null, getContext().getString(R.string.video_detail_circle_play_dialog_cancle), getContext().getString(R.string.video_detail_circle_play_dialog_submit));
        dialog.show();
        dialog.setListener(new DeleteFileCallback(this, videoId));
    }


    final void deleteVideo(String videoId) {
        // Order matters here: the wallpaper is switched away from this video before its removal
        // task is queued.
        playVideo(getContext(), videoId);
        TaskExecutor.execute(new RemoveDownloadTask(this, videoId));
    }

    /**
     * 当前播放视频是否为该视频，如果是播放其他视频
     */
    public void playVideo(Context context, String currentId) {
        try {
            // Every stored Subscription is read. Any exception during lookup or apply is caught
            // and printed, so deleteVideo still queues the removal.
            List<Subscription> allPlaylist = SubscribeDatabase.getInstance().getAll();
            Subscription currentVideo = findCurrentVideo(null, allPlaylist);
            // Only when the playing entry has the id being deleted is a replacement chosen;
            // concatenating with "" turns videoId into a String for equals.
            if (currentVideo != null && ("" + currentVideo.videoId).equals(currentId)) {
                List<Subscription> others = filterOtherVideos(allPlaylist, currentId);
                // The first remaining entry in database order becomes the wallpaper. If none
                // remains, the wallpaper is left as it is.
                if (others != null && others.size() > 0) {
                    Subscription otherVideo = others.get(0);
                    // The cached path is resolved and the play strategy set before the wallpaper
                    // is applied with that path and id.
                    String path = VideoCacheUtils.findCachedPath(
                            otherVideo.videoId,
                            otherVideo.identifier,
                            otherVideo.videoUrl
                    );
                    PlayStrategyHelper.setPlayStrategy(otherVideo);

                    VideoPaperRouter.applyVideoPaperWithId(context, path, otherVideo.videoId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 过滤出与该视频无关的视频, null或过滤掉目标视频
     */
    private List<Subscription> filterOtherVideos(List<Subscription> list, String filterId) {
        // Keeps the entries that are non-null, have a non-empty videoId and videoUrl, and have an
        // id different from filterId. For example, [A, B without url, C] filtered by A gives [C].
        // A null or empty list returns an empty list, never null.
        List<Subscription> otherVideos = new ArrayList<Subscription>();
        otherVideos.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Subscription tempVideo = list.get(i);
                if (tempVideo != null && !TextUtils.isEmpty(tempVideo.videoId)
                        && !TextUtils.isEmpty(tempVideo.videoUrl)
                        && !tempVideo.videoId.equals(filterId)) {
                    otherVideos.add(tempVideo);
                }

            }
        }
        return otherVideos;
    }

    /**
     * 查询当前正在播放的视频 (视频列表中确实包含)
     */
    private Subscription findCurrentVideo(Subscription currVideo, List<Subscription> list) {
        // A video passed in is returned unchanged; the search runs only for null. The stored
        // current path is compared with each entry's cached path and the first match wins. No
        // match, no stored path or an empty list returns null.
        if (currVideo == null) {
            String currentVideoUrl = VideopaperPreferences.getInstance().getCurrentVideoPath();
            if (currentVideoUrl != null && list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Subscription tempVideo = list.get(i);
                    if (tempVideo != null && !TextUtils.isEmpty(tempVideo.videoUrl)) {
                        String videoUri = VideoCacheUtils.findCachedPath(
                                tempVideo.videoId,
                                tempVideo.identifier,
                                tempVideo.videoUrl);
                        if (currentVideoUrl.equals(videoUri)) {
                            currVideo = tempVideo;
                            break;
                        }
                    }
                }
            }
        }
        return currVideo;
    }
}
