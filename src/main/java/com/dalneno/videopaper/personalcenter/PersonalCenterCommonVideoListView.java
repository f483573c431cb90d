/*
 * A LinearLayout that shows one user's videos as a three-column grid for one list type (public,
 * downloaded or liked), with PersonalCenterVideoListAdapter doing the loading. The constructor
 * inflates and binds the layout and builds the adapter, then applies the user through setUid, then
 * wires the login button. loadVideos decides whether the login button and loading dialog show and
 * starts an adapter refresh. The LoadStateListener callbacks close the dialog and copy the
 * adapter's items into videoList, which removeVideo and showVideos work on.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videopaper.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 个人中心，个人视频列表公共处理
 */
public class PersonalCenterCommonVideoListView extends LinearLayout implements LoadStateListener {

    /**
     * Passed to adapter.setMode, and used in initViews to pick the empty tip text.
     */
    public static final int TYPE_PUBLIC_VIDEO_LIST = 1;
    public static final int TYPE_DOWN_VIDEO_LIST = 2;
    public static final int TYPE_PRAISE_VIDEO_LIST = 3;

    @Bind(R.id.personal_center_goto_login)
    TextView gotoLoginTv;

    @Bind(R.id.personal_center_video_nodata_view)
    RelativeLayout videoNodataView;

    @Bind(R.id.personal_center_video_nodata_unlogin)
    LinearLayout videoNodataUnLogin;  //未登录添加的布局

    @Bind(R.id.personal_center_video_thum_recycler_gridview)
    RecyclerView videoThumGridview;

    @Bind(R.id.personal_center_video_unlogin_tip)
    TextView unloginTipTv;

    // 无数据提示的显示状态
    private final int stateNoData = 1;
    /**
     * setNoDataVisible only acts on stateNoData; these two states leave the no-data view hidden.
     */
    private final int stateHasData = 2;
    private final int stateLoading = 3;

    PersonalCenterVideoListAdapter adapter;
    /**
     * Replaced with a copy of the adapter's items after every finished load.
     */
    private List<VideoItem> videoList = new ArrayList<VideoItem>();
    private LoadingDialog loadingDialog;
    /**
     * -1 is treated as having no user: the unlogin layout and the login button are shown for it.
     */
    private long uid;
    private PageInfo currentRequest;

    boolean isSelf; //是否是自己
    Handler handler = new Handler();
    private boolean needReload;

    Context context;
    ActionCallback viewListener;
    private int listType;
    private View contentView;

    private Set<String> seenIds = new HashSet<String>();

    public PersonalCenterCommonVideoListView(Context context, long uid, int listType, boolean isSelf) {
        super(context);
        this.uid = uid;
        this.context = context;
        this.listType = listType;
        this.isSelf = isSelf;
        initViews();
        // initViews has already set the tip for the list type, so this call keeps that text. It
        // also shows or hides the unlogin layout and closes the loading dialog.
        setUid(Long.valueOf(uid), unloginTipTv.getText().toString());
        bindListeners();
    }

    private void initViews() {
        // Inflated without a parent, so the layout params are given explicitly when the view is
        // added.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_personal_center_common_video_listview, null);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Binding after addView lets ButterKnife find the inflated views under this layout.
        ButterKnife.bind(this);

        // Created here, before any method below calls show or dismiss on it without a null check.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(context.getString(R.string.personal_center_update));

        adapter = new PersonalCenterVideoListAdapter(context);
        adapter.setMode(listType);
        adapter.setUserAndQuery(uid, null);
        adapter.setLoadMoreListener(new VideoListLoadMoreListener(this));

        adapter.setLoadStateListener(this);

        // For the public videos of another user (uid set and not the logged-in id), the other-user
        // empty tip replaces the default one.
        switch (listType) {
            case TYPE_PUBLIC_VIDEO_LIST:
                unloginTipTv.setText(getContext().getString(R.string.personal_center_unlogin_product_desc));
                if (uid != -1 && uid != LoginManager.getInstance().getUserId(getContext())) {
                    unloginTipTv.setText(getContext().getString(R.string.personal_center_production_other_empty_tip));
                }
                break;
            case TYPE_PRAISE_VIDEO_LIST:
                unloginTipTv.setText(getContext().getString(R.string.personal_center_like_empty_tip));
                if (uid != -1) {
                    unloginTipTv.setText(getContext().getString(R.string.personal_center_unlogin_like_desc));
                }
                break;
            case TYPE_DOWN_VIDEO_LIST:
                break;
        }

        // Three columns per row. setHasFixedSize tells the RecyclerView that item changes don't
        // change its own size.
        GridLayoutManager loGridLayoutManager = new GridLayoutManager(getContext(), 3);
        videoThumGridview.setLayoutManager(loGridLayoutManager);
        videoThumGridview.setAdapter(adapter);
        videoThumGridview.setHasFixedSize(true);

        videoThumGridview.addItemDecoration(new CommonVideoListSpacing(this));
    }

    /**
     * 重置加载状态
     */
    public void reset() {
        // Clears the adapter and redraws it, and shows the no-data view even when there is no
        // adapter.
        if (adapter != null) {
            adapter.updateNoMoreData();
            adapter.clearData();

            adapter.notifyDataSetChanged();
        }
        setNoDataVisible(stateNoData);
    }

    private void bindListeners() {
        gotoLoginTv.setOnClickListener(new CommonVideoListClickListener(this));
    }

    public List<VideoItem> getVideoList() {
        return videoList;
    }

    public void removeVideo(VideoItem video) {
        VideoItem videoItemWillDelete = null;
        for (VideoItem videoItem : videoList) {
            // Compared as strings, so "" + resId matches whatever type resId has. Only the
            // last match is removed.
            if (videoItem.resId.equals("" + video.resId)) {
                videoItemWillDelete = videoItem;
            }
        }
        if (videoItemWillDelete != null) {
            videoList.remove(videoItemWillDelete);
            // When the grid is not visible, only videoList changes; the adapter keeps the removed
            // item until showVideos or the next load.
            if (videoThumGridview.getVisibility() == View.VISIBLE) {
                adapter.onItemsLoaded(videoList);
            }
        }
    }


    /** Shows the videos of getVideoList() again, after one of them changed. */
    public void showVideos() {
        adapter.onItemsLoaded(videoList);
    }

    /**
     * Loads the list, unless it was loaded before (loaded set): then only the listener is told a
     * count of 0.
     */
    public void loadVideos(boolean loaded, PersonalCenterMainActivity.ItemCountListener listener) {
        // Example: a logged-in user viewing uid 42 with own id 7 gets the login button hidden and
        // the dialog shown. With uid -1 the button is shown, whatever isSelf says.
        if (loaded) {
            if (listener != null) {
                listener.onCountChanged(0);
            }
        } else {
            if (isSelf) {
                gotoLoginTv.setVisibility(View.GONE);
            } else {
                gotoLoginTv.setVisibility(View.VISIBLE);
            }

            if (LoginManager.getInstance().isLoggedIn()) {
                gotoLoginTv.setVisibility(View.GONE);
            }


            if (uid == -1) {
                //当前没有登录，并且用户id是空时，显示登录按钮
                gotoLoginTv.setVisibility(View.VISIBLE);
            } else if (uid != LoginManager.getInstance().getUserId(context)) {
                //当前没有登录，并且用户id不是当前登录用户时，隐藏登录按钮
                setLoadingVisible(false);
                gotoLoginTv.setVisibility(View.GONE);
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                    loadingDialog.setMessage(context.getString(R.string.personal_center_update));
                }
                // A failure to show the dialog is printed and ignored, so the refresh below still
                // starts.
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For the logged-in user's own id, the dialog ends up shown through
                // setLoadingVisible(true).
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                setLoadingVisible(true);
            }
            // Every loading branch ends here: the listener is set and data loads with a null
            // bundle.
            adapter.setCountListener(listener);
            adapter.refresh((Bundle) null);
        }
    }

    /**
     * 设置无数据的时候提示界面的显示
     *
     * @param state
     */
    private void setNoDataVisible(int state) {
        // The view is hidden first, so every state other than stateNoData leaves it hidden.
        videoNodataView.setVisibility(View.GONE);
        switch (state) {
            case stateNoData:
                videoNodataView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** Hides the loading dialog while the page is paused. */
    public void pause() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hands the user to the adapter, drops the pending request and reload flag and hides the
     * loading dialog.
     */
    public void setUid(Long id, String unLoginDesc) {
        // The comparison below unboxes the id, so it must not be null.
        uid = id;
        if (unloginTipTv != null) {
            unloginTipTv.setText(unLoginDesc);
        }
        if (id == -1) {
            videoNodataUnLogin.setVisibility(View.VISIBLE);
        } else {
            videoNodataUnLogin.setVisibility(View.GONE);
        }
        needReload = false;
        // The adapter gets the new user with no query, as in initViews.
        currentRequest = null;
        adapter.setUserAndQuery(id, currentRequest);
        setLoadingVisible(false);
    }

    public void hideNoDataView() {
        if (videoNodataView != null) {
            videoNodataView.setVisibility(View.GONE);
        }
    }

    public int getVideoCount() {
        if (videoThumGridview != null) {
            // getChildCount counts the views currently attached to the grid, not the adapter's
            // items, so it can be lower than the number of loaded videos.
            return videoThumGridview.getChildCount();
        }
        return 0;
    }

    /**
     * Fetches the number of videos the user uid liked and reports it to the listener.
     */
    public void requestLikeCount(Context context, long uid, PersonalCenterMainActivity.ItemCountListener listener) {
        // Uses the parameters, not the fields. With uid -1 nothing runs and the listener is never
        // called.
        if (uid != -1) {
            TaskExecutor.execute(new FetchVideosTask(PersonalCenterCommonVideoListView.this, context, uid, listener));
        }
    }

    /**
     * 显示或隐藏加载框
     *
     * @param visible
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public void setOnViewListener(ActionCallback callback) {
        viewListener = callback;
    }

    public void clearSeenIds() {
        seenIds.clear();
    }

    @Override
    public void onLoadStart(boolean clear) {
        // The dialog is shown on every load start, whether or not the load clears the list.
        loadingDialog.show();
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errCode, String error) {
        loadingDialog.dismiss();
    }

    @Override
    public void onLoadFinished(boolean success, int dataCount) {
        loadingDialog.dismiss();
        // getVideoList() holds what the grid shows.
        videoList = new ArrayList<VideoItem>(adapter.getItems());
    }
}
