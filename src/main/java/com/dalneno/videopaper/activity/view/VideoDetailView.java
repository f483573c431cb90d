/*
 * Shows one video as a full-screen detail page, with a player, publisher and statistics controls,
 * a download button that also plays or applies the video, and a pop-up comment sheet. Subclasses
 * supply the comment and download presenters, the login and follow checks and the source id. The
 * host drives the page: constructors inflate and wire the views, onResume or submitPageStart start
 * playback and refresh the download state, onPageEnd stops the player, and release unregisters
 * event listeners. The download button's state picks the action in handlePlayAction. Static flags
 * are shared by every instance.
 */
package com.dalneno.videopaper.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalneno.corelib.ad.AdRouter;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.datetime.TimeDiffUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.corelib.util.DownloadTipUtils;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.corelib.livewallpaper.LiveWallpaperManager;
import com.dalneno.corelib.widget.FollowScribeGuideViewPersonCenter;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.corelib.widget.TaggedEditText;
import com.dalneno.corelib.widget.VideoDetailGuideView;
import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;
import com.dalneno.corelib.widget.download.DownloadReceiver2;
import com.dalneno.videopaper.activity.bean.CommentPermission;
import com.dalneno.videopaper.activity.comment.CommentAdapter;
import com.dalneno.videopaper.activity.comment.CommentPopupWindow;
import com.dalneno.videopaper.activity.presenter.CommentAction;
import com.dalneno.videopaper.activity.presenter.CommentActionListener;
import com.dalneno.videopaper.activity.widget.MultipleTextViewGroup;
import com.dalneno.videopaper.media.VideoCacheUtils;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.model.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * Abstract base for the page; it handles its own control clicks, the sound-switch event,
 * bottom-menu picks and comment presenter callbacks, and subclasses fill in the abstract hooks.
 */
public abstract class VideoDetailView extends RelativeLayout implements View.OnClickListener,
        EventListener, BottomMenuDialog.OnMenuItemClickListener, CommentActionListener {
    /**
     * Request code used when opening the follower list; onActivityResult accepts only results
     * carrying this same code.
     */
    public final int activityRequestCode = 1000;

    public DownloadVideoStateButton downloadButton;

    public TaggedEditText commentInput;

    /**
     * Start position passed to the player on each submitPageStart, so the host must set it before
     * the page starts.
     */
    private int seekDuration = 0;
    protected VideoItem videoInfo;

    private boolean hasLoaded = false;
    private boolean isStarted = false;

    /**
     * Static, so it is shared by all detail views. When it is true, initViews sets shouldPlay to
     * false, and setTabToPause skips the mobile-data confirmation dialog.
     */
    public static boolean isTabPaused = false;
    protected boolean isVideoHidden = false;

    protected Comment replyTarget;
    protected CommentPermission commentPermission;
    protected CommentAdapter commentAdapter;
    protected CommentAction contentPresenter;
    boolean isCommentRequested = false;
    private Callback callback;
    CommentPopupWindow commentPopup;

    /**
     * Static, so it is shared by all instances. While it is false and DeviceUtils.isWifi reports
     * false, handlePlayAction shows a confirmation dialog instead of starting a download.
     */
    static boolean showWifiTip = false;
    /**
     * Toggled by setTabToPause; after each toggle, true pauses the player and false resumes it,
     * and onPageEnd resets it to false.
     */
    boolean shouldPlay = false;
    Context appContext;
    boolean isResumed = false;
    private Handler handler = new Handler();
    /**
     * Set by the apply branch of handlePlayAction and by checkTip, and cleared only by onPageEnd.
     * While it is true, loadVideoData skips its tip checks.
     */
    private boolean needsDownload = false;

    private boolean commentRequestedFlag = false;
    /**
     * Read only in onAttachedToWindow, so it takes effect only when set before the view is
     * attached.
     */
    private boolean openCommentInAdvance = false;

    private int alphaValue = 255;
    private List<Object> pendingList = new ArrayList<>();
    private List<String> cachedIds = new ArrayList<>();
    String pendingText = "";
    private List<String> tagList = new ArrayList<>();

    ImageView userIconView;
    RelativeLayout userIconLayout;
    LinearLayout detailLayout;
    protected ImageView moreButton;
    ImageView followButton;
    ImageView shareButton;
    RelativeLayout shareLayout;
    ImageView commentStatisticsIcon;
    ImageView upvoteStatisticsIcon;
    ImageView soundButton;
    TextView publisherView;
    TextView adMarkView;
    VideoPlayerView videoPlayer;
    TextView descView;
    MultipleTextViewGroup topicGroup;
    LinearLayout hotOriginalLayout;
    TextView topicOriginalView;
    TextView topicHotView;
    ImageView upvoteAnimView;
    TextView commentStatisticsView;
    RelativeLayout commentStatisticsBox;
    RelativeLayout upvoteStatisticsBox;
    TextView upvoteCountView;
    TextView titleBarStub;
    RelativeLayout rightDetailLayout;
    LinearLayout topLayout;
    RelativeLayout bottomLayout;
    FollowScribeGuideViewPersonCenter followGuideView;
    VideoDetailGuideView guideView;
    MultipleTextViewGroup topicTagGroup;
    public ImageView commentAtButton;
    TextView commentTotalView;
    LoadStateView commentLoadStateView;
    com.dalneno.corelib.share.platform.ShareBase shareParams;
    /**
     * Shared listener instance for topic tag clicks.
     */
    private View.OnClickListener clickListener = new TagClickListener(this);

    boolean isFollowing = false;
    /**
     * Mention map from "@" plus user id to "@" plus user name, filled by onActivityResult.
     * openFollowerList caps it at 10 entries and sendComment clears it after posting.
     */
    protected HashMap<String, String> atUsers = new HashMap<>();
    private boolean isTopMarginHidden = false;
    private boolean isPlayPending = true;

    public static boolean isAutoPlayEnabled = false;

    private int fromType;
    /**
     * Activity used for dialogs and for startActivityForResult. showCommentMenu falls back to the
     * view context when this is null, and openFollowerList does nothing in that case.
     */
    private Context activityContext;

    public void setFromType(int type) {
        fromType = type;
    }

    public void setSeekDuration(int duration) {
        seekDuration = duration;
    }

    public void setActivityContext(Context context) {
        activityContext = context;
    }

    public VideoItem getVideoInfo() {
        return videoInfo;
    }

    public static void setIsShowWifiTip(boolean isShow) {
        showWifiTip = isShow;
    }

    public void setOpenCommentInAdvance(boolean b) {
        openCommentInAdvance = b;
    }

    public void setShareParams(com.dalneno.corelib.share.platform.ShareBase shareParams) {
        this.shareParams = shareParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after attach, so getParent() is set by the time showCommentPopup anchors the popup
        // to it. If videoInfo is still null here, nothing is shown.
        if (openCommentInAdvance) {
            showCommentPopup();
        }
    }

    /**
     * Every constructor ends in init, which calls the overridable hooks from inside the superclass
     * constructor, so overrides must not rely on subclass fields, which are not yet initialized.
     */
    public VideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoDetailView(Context context) {
        super(context);
        init();
    }

    public VideoDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called once from init after the views are wired; its result handles comment permission
     * checks and posting.
     */
    public abstract CommentAction createPresenter();

    /**
     * Called from initViews and handed straight to the download button.
     */
    public abstract DownloadReceiver2 createDownloadPresenter();

    /**
     * Hook for a custom player. initViews adds the result to the player container, filling it in
     * both directions.
     */
    public VideoPlayerView createVideoPlayer() {
        return new VideoPlayerView(getContext());
    }

    /**
     * Looks up and wires the inflated views, so it must run after the layout is inflated. It ends
     * by choosing the initial shouldPlay value.
     */
    private void initViews() {
        userIconView = (ImageView) this.findViewById(R.id.iv_user_icon);
        userIconLayout = (RelativeLayout) this.findViewById(R.id.iv_user_icon_rl);
        userIconView.setOnClickListener(this);
        detailLayout = (LinearLayout) this.findViewById(R.id.layout_video_detail_ll);
        moreButton = (ImageView) this.findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        followButton = (ImageView) this.findViewById(R.id.iv_follow);
        followButton.setOnClickListener(this);
        shareButton = (ImageView) this.findViewById(R.id.iv_share);
        shareLayout = (RelativeLayout) this.findViewById(R.id.iv_share_rl);
        shareLayout.setOnClickListener(this);
        commentStatisticsIcon = (ImageView) this.findViewById(R.id.box_comment_statistics);
        upvoteStatisticsIcon = (ImageView) this.findViewById(R.id.box_upvote_statistics);
        soundButton = (ImageView) this.findViewById(R.id.iv_sound);
        soundButton.setOnClickListener(this);
        publisherView = (TextView) this.findViewById(R.id.tv_video_publisher);
        adMarkView = (TextView) this.findViewById(R.id.tv_video_ad_mark);
        videoPlayer = createVideoPlayer();
        FrameLayout videoContainer = (FrameLayout) this.findViewById(R.id.layout_video_player_container);
        videoContainer.addView(videoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        descView = (TextView) this.findViewById(R.id.tv_video_desc);
        topicGroup = (MultipleTextViewGroup) this.findViewById(R.id.tv_video_topic_ll);
        hotOriginalLayout = (LinearLayout) this.findViewById(R.id.tv_video_hot_original_ll);
        topicOriginalView = (TextView) this.findViewById(R.id.tv_video_topic_original);
        topicHotView = (TextView) this.findViewById(R.id.tv_video_topic_hot);
        upvoteAnimView = (ImageView) this.findViewById(R.id.iv_upvote_animated);
        commentStatisticsView = (TextView) this.findViewById(R.id.tv_comment_statistics);
        commentStatisticsBox = (RelativeLayout) this.findViewById(R.id.box_comment_statistics_rl);
        commentStatisticsBox.setOnClickListener(this);
        upvoteStatisticsBox = (RelativeLayout) this.findViewById(R.id.box_upvote_statistics_rl);
        upvoteStatisticsBox.setOnClickListener(this);
        upvoteCountView = (TextView) this.findViewById(R.id.tv_upvote_statistics);
        titleBarStub = (TextView) this.findViewById(R.id.tv_title_bar_stub);
        downloadButton = (DownloadVideoStateButton) this.findViewById(R.id.btn_dl_state);
        downloadButton.setmPresenter(createDownloadPresenter());
        rightDetailLayout = (RelativeLayout) this.findViewById(R.id.layout_video_unit_detail_right_rl);
        topLayout = (LinearLayout) this.findViewById(R.id.layout_video_unit_detail_top);
        bottomLayout = (RelativeLayout) this.findViewById(R.id.layout_video_unit_detail_bottom_rl);
        followGuideView = (FollowScribeGuideViewPersonCenter) this.findViewById(R.id.FollowScribeGuideViewVideoDetail);
        guideView = (VideoDetailGuideView) this.findViewById(R.id.videodetailguideView);
        // Hides the guide and stops it drawing until showGuide is called.
        setGuideVisible(false);
        topicTagGroup = (MultipleTextViewGroup) this.findViewById(R.id.tv_video_topic_tag_group);

        View goBack = this.findViewById(R.id.goBack);
        goBack.setOnClickListener(this);

        // Trace of the initial shouldPlay value: it is false when the flow tip setting is off,
        // when DeviceUtils.isWifi reports true, or when isTabPaused is set, and true in every
        // other case.
        boolean isPad = DeviceUtils.isWifi(getContext());
        if (!SettingsManager.getInstance(getContext()).isFlowTipEnabled()) {
            shouldPlay = false;
        } else if (isPad) {
            shouldPlay = false;
        } else {
            if (isTabPaused) {
                shouldPlay = false;
            } else {
                shouldPlay = true;
            }
        }
    }

    /**
     * Remembers the choice so that setHideView keeps the top layout hidden when it shows the other
     * layouts again.
     */
    public void setHiddenTopAndBottomMargin() {
        isTopMarginHidden = true;
        topLayout.setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Layout inflated into this view by init; subclasses may return another layout, but it must
     * contain every id that initViews looks up.
     */
    public int getLayoutId() {
        return R.layout.layout_video_unit_detail;
    }

    /**
     * Order matters: the layout must be inflated before initViews finds views, and downloadButton
     * must exist before its listeners are set. The sound-switch registration made here is undone
     * in release.
     */
    public void init() {
        this.appContext = getContext();
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initViews();
        contentPresenter = createPresenter();
        EventManager.getInstance().register("event_sound_switcher_changed", this);
        downloadButton.setOnDownloadStateClickListener(new DownloadStateFilter(this));
        downloadButton.setOnDownloadStateChangedListener(new DownloadStateListener(this));
    }

    public void showDownloadState(Context context, VideoItem videoItem) {
        // Ads get state 9 without touching the file system; other items derive their state from
        // the file at the path built from resId and identifier.
        if (videoItem.isAd) {
            downloadButton.setCurrentState(9, 0);
        } else {
            downloadButton.refreshState(DownloadPathUtil.getFilePath(
                    DownloadPathUtil.getVideoDir(videoItem.resId + "", videoItem.identifier), videoItem.resId + ""));
        }
    }

    /**
     * Shows state -6 when a subscription record exists for resId and VideoCacheUtils finds its
     * cached file; otherwise falls back to showDownloadState. Any exception is printed and leaves
     * the button as it was, and a null videoItem does nothing.
     */
    public void updateDownloadState(Context context, VideoItem videoItem, DownloadVideoStateButton button) {
        if (videoItem != null) {
            try {
                Subscription info = SubscribeDatabase.getInstance().getByVideoId(videoItem.resId + "");
                if (info != null && VideoCacheUtils.isVideoCached(info.videoUrl, videoItem.resId + "", videoItem.identifier)) {
                    button.setCurrentState(-6, 0);
                } else {
                    showDownloadState(context, videoItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires videoInfo.adInfo to be set; handlePlayAction calls this only for state 9.
     */
    public void showAd() {
        AdRouter.route(AppContext.getContext(), videoInfo.extra, videoInfo.adInfo, videoInfo.adInfo.url, null);
    }

    /**
     * Picks the button action from the download state and returns true when it handled the click.
     * The state checks come before the network check, so a cached video (state -6 or 3) is applied
     * without any mobile-data prompt. Only the final path reaches startDownload, which returns
     * false.
     */
    boolean handlePlayAction(int downloadState) {
        if (downloadState == 9) {
            showAd();
            return true;
        } else if (downloadState == -6 || downloadState == 3) {
            try {
                // A resId that is not an integer throws here; the exception is caught, so applying
                // the wallpaper still goes ahead.
                reportClick(Integer.valueOf(videoInfo.resId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the page so that loadVideoData skips its tip checks until onPageEnd clears the
            // flag.
            needsDownload = true;
            VideoPaperRouter.applyVideoPaperWithId(getContext(), VideoCacheUtils.findCachedPath(videoInfo.resId + "",
                    videoInfo.identifier, videoInfo.downloadUrl), videoInfo.resId + "");
            return true;
        } else if (downloadState == 0 && downloadButton.checkDownload(getContext())) {
            return true;
        } else if (downloadState == 4) {
            return true;
        } else if (!DeviceUtils.isWifi(getContext()) && !showWifiTip) {
            final CircleDownTipDialog dialog = new CircleDownTipDialog(activityContext, getContext().getResources().getString(R.string.video_detail_download_tip),
                    null, getContext().getResources().getString(R.string.video_detail_circle_play_dialog_not),
                    getContext().getResources().getString(R.string.video_detail_circle_play_dialog_putin));
            dialog.show();
            dialog.setListener(new PlayClickListener(this));
            return true;
        }
        // dataType is passed as the fromType argument.
        boolean needless = startDownload(videoInfo, dataType);
        return needless;
    }

    public abstract void onPlayStart(Context context, long videoId);

    /**
     * Records two analytics events, binds the button to the same file path that showDownloadState
     * checks, then writes the history record. Exceptions are printed, and every path returns
     * false.
     */
    public boolean startDownload(VideoItem videoItem, int fromType) {
        try {
            AnalyticsAgent.onEvent(getContext(), 23080003);
            Analytics.onEvent("DP03");
            downloadButton.setVideoInfo(videoItem, fromType);
            downloadButton.bindDownloadFile(DownloadPathUtil.getFilePath(
                    DownloadPathUtil.getVideoDir(videoItem.resId + "", videoItem.identifier),
                    videoItem.resId + ""));
            saveHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds a Subscription built from videoInfo, keyed by resId, to the database.
     * updateDownloadState and loadVideoData later look the video up through that database by
     * resId.
     */
    public void saveHistory() {
        try {
            Subscription subscription = Subscription.create("" + videoInfo.resId, "" + videoInfo.pandaUid, videoInfo.thumbUrl,
                    videoInfo.downloadUrl, videoInfo.identifier, videoInfo.md5, videoInfo.duration, videoInfo.resName);
            SubscribeDatabase.getInstance().add(subscription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the on-device info file of the downloaded video (VideoMediaHelper.deleteVideo stores
     * it), by which the app's list of its own videos finds the download.
     */
    void saveVideoInfo() {
        VideoItem info = new VideoItem();
        info.vid = videoInfo.resId;
        info.identifier = videoInfo.identifier;
        info.title = videoInfo.resName;
        info.desc = videoInfo.resDesc;
        info.thumbUri = videoInfo.thumbUrl;
        info.previewUri = videoInfo.previewUrl;
        info.downloadUri = videoInfo.downloadUrl;
        info.md5 = videoInfo.md5;
        info.time = (int) videoInfo.duration; // seconds, as fetchResourcesByIds gives it
        VideoMediaHelper.deleteVideo(info);
    }

    /**
     * 页面显示时执行
     */
    public void submitPageStart() {

        // Page-start analytics come first, then playback, download-state refresh, tip checks and a
        // comment refresh, and the upvote animation is cleared last.
        CvAnalysis.submitPageStartEvent(AppContext.getContext(), 98030013);
        AnalyticsAgent.onEvent(AppContext.getContext(), 25000903);
        Analytics.onEvent("DP08");

        if (videoPlayer != null) {
            // A hidden video is only made invisible; seek and playback are not started for it.
            if (isVideoHidden) {
                videoPlayer.setVisibility(INVISIBLE);
            } else {
                videoPlayer.setVisibility(VISIBLE);
                videoPlayer.setSeekPosition(seekDuration);
                videoPlayer.setOnClickPlayListener(new TabPauseListener(this));
                videoPlayer.checkNetworkAndPlay();
            }
        }

        // Attached on every call, after the playback block, whatever isVideoHidden is.
        videoPlayer.setOnLoadListener(new VideoPlayerEventListener(this));

        Long.parseLong(videoInfo.resId);
        Long.parseLong(videoInfo.resId);
        Long.parseLong(videoInfo.resId);

        if (!videoInfo.isViewed) {
            Long.parseLong(videoInfo.resId);
        }

        // Refreshes the button from the database and the cache before loadVideoData, which may set
        // needsDownload.
        updateDownloadState(getContext(), videoInfo, downloadButton);
        loadVideoData(videoInfo);

        // An open comment popup is reloaded with the adapter's previous load arguments, so it
        // keeps its source.
        if (commentPopup != null && commentPopup.isShowing() && commentAdapter != null) {
            Bundle arg = commentAdapter.getLoadArgs();
            commentAdapter.refresh(arg);
        }

        if (upvoteAnimView != null) {
            upvoteAnimView.clearAnimation();
            upvoteAnimView.setVisibility(INVISIBLE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && activityRequestCode == requestCode && data != null) {
            String user_id = data.getStringExtra("user_id");
            String user_name = data.getStringExtra("user_name");
            // The mention is dropped when either extra is empty or the comment popup is closed.
            if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(user_name) && commentPopup != null && commentPopup.isShowing()) {
                atUsers.put("@" + user_id, "@" + user_name);
                int beforeLength = commentInput.getSelectionStart();
                commentInput.getText().insert(beforeLength, "@" + user_name + " ");
            }
        }
    }

    /**
     * 页面隐藏时执行
     */
    public void onPageEnd() {

        // Resetting both flags means the next page start picks its play and tip decisions again
        // from scratch.
        shouldPlay = false;
        needsDownload = false;

        if (videoPlayer != null) {
            videoPlayer.stop();
        }

        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            setGuideVisible(false);
        }

        if (upvoteAnimView != null) {
            upvoteAnimView.clearAnimation();
            upvoteAnimView.setVisibility(INVISIBLE);
        }

        CvAnalysis.submitPageEndEvent(AppContext.getContext(), 98030013);
        Analytics.submit();
    }

    /**
     * Builds a one-item menu: a logged-in user gets the delete option when checkFollowing is true
     * for the commenter's uid or the video owner's uid, and every other case gets the report
     * option.
     */
    private void showCommentMenu(Comment item) {
        if (item != null) {
            String[] actions = null;
            if (isLogin()) {
                if (checkFollowing(item.commentPandaUid) || checkFollowing(videoInfo.pandaUid)) {
                    String can_delete = getContext().getResources().getString(R.string.video_detail_delete);
                    actions = new String[]{can_delete};
                } else {
                    String report = getContext().getResources().getString(R.string.video_detail_report);
                    actions = new String[]{report};
                }
            } else {
                String report = getContext().getResources().getString(R.string.video_detail_report);
                actions = new String[]{report};
            }
            BottomMenuDialog dialog = new BottomMenuDialog(
                    activityContext != null ? activityContext : getContext(), actions,
                    new CommentMenuListener(this, item), true
            );
            dialog.show();
        }
    }

    /**
     * With the flow tip setting on, the toggle runs only when isTabPaused is set or
     * DeviceUtils.isWifi reports true; otherwise a confirmation dialog is shown and its listener
     * decides. With the setting off, the toggle always runs.
     */
    public void setTabToPause() {
        boolean isPad = DeviceUtils.isWifi(getContext());
        if (SettingsManager.getInstance(getContext()).isFlowTipEnabled()) {
            if (isTabPaused || isPad) {
                shouldPlay = !shouldPlay;
                if (shouldPlay) {
                    videoPlayer.pause();
                } else {
                    resumePlay();
                }
            } else {
                AnalyticsAgent.onEvent(getContext(), 25000905, "zs");
                final CircleDownTipDialog dialog = new CircleDownTipDialog(activityContext,
                        getContext().getString(R.string.video_detail_donsum_flow_dialog), null, getContext().getString(R.string.video_detail_circle_play_dialog_cancle),
                        getContext().getString(R.string.video_detail_donsum_flow_dialog_submit));
                dialog.show();
                dialog.setListener(new DeleteConfirmListener(this));
            }
        } else {
            shouldPlay = !shouldPlay;
            if (shouldPlay) {
                videoPlayer.pause();
            } else {
                resumePlay();
            }
        }
    }

    /**
     * Sets the shared isTabPaused flag, so from then on every instance skips the confirmation in
     * setTabToPause. Starts a fresh play with reporting when the player is not playing, otherwise
     * resumes it.
     */
    final void resumePlay() {
        isTabPaused = true;
        if (!videoPlayer.playing) {
            videoPlayer.playAndReport();
        } else {
            videoPlayer.resume();
        }
    }

    /**
     * Each call flips between hiding and showing the bottom, right and top layouts; the top layout
     * stays hidden after setHiddenTopAndBottomMargin.
     */
    public void setHideView() {
        this.isViewHidden = !isViewHidden;
        if (isViewHidden) {
            bottomLayout.setVisibility(GONE);
            rightDetailLayout.setVisibility(GONE);
            topLayout.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            rightDetailLayout.setVisibility(VISIBLE);
            if (isTopMarginHidden) {
                topLayout.setVisibility(GONE);
            } else {
                topLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Clears isResumed before starting the page, so the delayed runnable in scheduleTip is never
     * posted for this start.
     */
    public void onResume() {
        this.isResumed = false;
        submitPageStart();
    }

    /**
     * Builds the popup only on first use and then reuses it. Each open clears the list and reloads
     * comments for the current resId. Does nothing while videoInfo is null, and needs a View
     * parent to anchor to.
     */
    public void showCommentPopup() {
        if (videoInfo != null) {
            if (commentPopup == null) {
                initCommentPopup();
            }
            AnalyticsAgent.onEvent(getContext(), 11001010, "open");
            if (commentAdapter != null) {
                commentAdapter.clearAndReset();
                Bundle arg = new Bundle();
                arg.putString("resId", "" + videoInfo.resId);
                commentAdapter.refresh(arg);
            }
            commentPopup.showAtLocation((View) getParent(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Refuses when 10 mentions are already collected. Replying to a comment sets
     * isCommentRequested. The follower list opens only when activityContext is an Activity, and
     * its result returns through onActivityResult with activityRequestCode.
     */
    public void openFollowerList() {
        if (atUsers != null && atUsers.size() >= 10) {
            ToastUtils.showToast(R.string.detail_comment_at_user_exceed);
            return;
        }
        if (replyTarget != null) {
            isCommentRequested = true;
        }

        Intent intent = new Intent();
        intent.setClassName(getContext().getPackageName(), "com.dalneno.videopaper.personalcenter.FollowerListActivity");
        intent.putExtra("open_type", 2);
        if (activityContext != null && activityContext instanceof Activity) {
            ((Activity) activityContext).startActivityForResult(intent, activityRequestCode);
            AnalyticsAgent.onEvent(activityContext, 25000011);
        }
    }

    public void setCommentEditHint(String hint) {
        commentInput.setHint(hint);
    }

    /**
     * Inflates the comment sheet, sizes the list, wires every button and the adapter's listeners,
     * and then builds the popup with a resizing soft-input mode so the keyboard resizes the sheet
     * rather than covering it.
     */
    public void initCommentPopup() {
        final ViewGroup content = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sub_popup_comment, null);
        final View postButton = content.findViewById(R.id.btn_comment_send);
        commentAtButton = (ImageView) content.findViewById(R.id.btn_comment_at);
        final View closeButton = content.findViewById(R.id.btn_comment_close);
        commentTotalView = (TextView) content.findViewById(R.id.tv_comment_total);
        commentInput = (TaggedEditText) content.findViewById(R.id.et_comment_input);
        commentLoadStateView = (LoadStateView) content.findViewById(R.id.load_state_view_comment);
        commentLoadStateView.setRetryButtonVisibility(GONE);
        commentLoadStateView.setBackgroundTransparent();
        commentLoadStateView.setErrorImage(R.drawable.ic_nothing_comment);
        commentLoadStateView.setErrorCause(getContext().getString(R.string.detail_no_comment));
        commentLoadStateView.setState(2);
        final View listBox = content.findViewById(R.id.box_comment_list);
        // Worked value: a screen height of 1920 px gives 1920 / 1.7648 ≈ 1087.9, which the cast
        // truncates to 1087 px.
        int boxHeight = (int) (DensityUtil.getScreenHeight(getContext()) / 1.7648F);

        ViewGroup.LayoutParams lps = listBox.getLayoutParams();
        lps.height = boxHeight;
        listBox.setLayoutParams(lps);

        // Keyboard show and hide changes arrive as layout changes of the sheet content.
        content.addOnLayoutChangeListener(new KeyboardLayoutListener(this));
        commentInput.addTextChangedListener(new CommentInputWatcher(this, postButton));

        closeButton.setOnClickListener(new CommentDismissListener(this));
        commentAtButton.setOnClickListener(new ShareClickListener(this));
        postButton.setOnClickListener(new ReportClickListener(this));
        final View actionMark = content.findViewById(R.id.comment_float_mark);
        actionMark.setOnClickListener(new ActionDismissListener(this));

        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentAdapter(getContext(), R.layout.item_comment);
        commentAdapter.setSourceId(getSourceId());
        commentAdapter.setOnItemClickListener(new ReplyClickListener(this));
        commentAdapter.setLoadStateListener(new CommentLoadResultListener(this));
        commentAdapter.setLoadMoreListener(new CommentLoadListener(this));
        commentAdapter.setReplyListener(new CommentDeleteListener(this));
        commentAdapter.setViewTypeListener(R.id.iv_comment_avator, new CommentClickListener(this));
        // The upvote listener of this package; the simple name means the imported presenter interface.
        commentAdapter.setViewTypeListener(R.id.layout_comment_upvote, new com.dalneno.videopaper.activity.view.CommentActionListener(this));
        commentAdapter.setOnItemLongClickListener(new ItemLongClickListener(this));
        recyclerView.setAdapter(commentAdapter);

        commentPopup = new CommentPopupWindow.Builder(getContext())
                .setAnchor(content)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOutsideTouchable(true)
                .setDismissAlpha(1.0F)
                .setAnimationStyle(R.style.VideoPaper_Animation_DropDownUp)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .build();
    }

    /**
     * Opens the delete-or-report menu for the tapped comment; always returns false.
     */
    public boolean onCommentItemClick(int postion) {
        Comment item = commentAdapter.getItem(postion);
        if (item != null) {
            showCommentMenu(item);
        }
        return false;
    }

    /**
     * Checks run in order: the presenter's canExecute, then the comment permission, then an empty
     * message. Level 1 and level 2 permissions each show a toast and stop. After posting, the
     * mentions, the input, the hint and the reply target are all reset.
     */
    public void sendComment() {
        if (!contentPresenter.canExecute()) {
            return;
        }
        // With no permission loaded yet, nothing is sent.
        if (commentPermission == null) {
            Long.parseLong(videoInfo.resId);
            return;
        } else {
            if (commentPermission.level == 1) { // 只允许互相关注的用户发表评论
                ToastUtils.showToast(getContext().getString(R.string.detail_only_follow_each_other_can_comment));
                return;
            } else if (commentPermission.level == 2) { // 禁止发言
                ToastUtils.showToast(getContext().getString(R.string.detail_forbidden_speak));
                return;
            }
        }

        String msg = commentInput.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (replyTarget != null) {
            AnalyticsAgent.onEvent(getContext(), 11001010, "reply");
        } else {
            AnalyticsAgent.onEvent(getContext(), 11001010, "add");
        }
        AnalyticsAgent.onEvent(getContext(), 20001012, "fspl");
        StringBuilder mtotal_str = new StringBuilder();

        // Each mention name in the text is replaced by its id, and the ids are joined with commas
        // and without "@". Example: {"@12"→"@ann", "@34"→"@bob"} turns "hi @ann @bob" into "hi @12
        // @34" with the list "12,34". The list order follows HashMap iteration, which is not
        // fixed.
        for (Map.Entry<String, String> entry : atUsers.entrySet()) {
            String user_id = entry.getKey();
            String user_name = entry.getValue();
            // String.replace changes every occurrence of the name, not only the first.
            if (msg.contains(user_name)) msg = msg.replace(user_name, user_id);
            if (TextUtils.isEmpty(mtotal_str.toString())) {
                mtotal_str.append(user_id.replace("@", ""));
            } else {
                mtotal_str.append(",").append(user_id.replace("@", ""));
            }

        }

        String resId = "" + videoInfo.resId;
        contentPresenter.add(resId, msg, mtotal_str.toString(), replyTarget);
        atUsers.clear();
        commentInput.setText("");
        setCommentEditHint(getContext().getString(R.string.detail_say_something));
        replyTarget = null;
    }

    /**
     * Posts a runnable 500 ms later only when isHuaweiNxt holds and pendingText has text.
     */
    private void scheduleTip() {
        if (isHuaweiNxt() && !TextUtils.isEmpty(pendingText)) {
            handler.postDelayed(new ClearToastRunnable(this), 500);
        }
    }

    /**
     * True only after markResumed and on the single model string compared here.
     */
    private boolean isHuaweiNxt() {
        return isResumed && Build.MODEL.equals("HUAWEI NXT-AL10");
    }

    /**
     * Acts only when the video has a subscription record, is cached, and needsDownload is still
     * false. It then calls checkTip when DownloadTipUtils asks for a tip, when no "don't remind"
     * time is stored (0), or when that time is more than 10 apart from now, in which case the
     * stored time is also reset to 0.
     */
    public void loadVideoData(final VideoItem videoInfo) {
        scheduleTip();
        if (SubscribeDatabase.getInstance().isSubscribed(videoInfo.resId + "")) {
            if (VideoCacheUtils.isVideoCached(videoInfo.downloadUrl, videoInfo.resId + "", videoInfo.identifier) && !needsDownload) {
                if (DownloadTipUtils.shouldTip(getContext())) {
                    checkTip();
                } else {
                    //检查是否设置过不再提示
                    SettingsManager.getInstance(getContext());
                    long time = SettingsManager.getNoTipTime();
                    if (time == 0) {
                        checkTip();//未设置过不再提示
                    } else {
                        //已经设置过不再提示，判断不提示时间是否已超过10天
                        try {
                            // The difference is made non-negative, so a stored time ahead of the
                            // clock counts the same way as one behind it.
                            long timeDiffDay = Math.abs(TimeDiffUtils.getTimeDiff(System.currentTimeMillis(), time, 3));
                            if (timeDiffDay > 10) {
                                Log.e("======", "======day:" + timeDiffDay);
                                SettingsManager.getInstance(getContext());
                                SettingsManager.setNoTipTime(0L);
                                checkTip();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    /**
     * 未设置动态壁纸且已有订阅记录时，标记需要下载
     */
    private void checkTip() {
        // Sets needsDownload only when no live wallpaper is active and at least one subscription
        // is stored; an empty or null list leaves the flag unchanged.
        if (!LiveWallpaperManager.isLiveWallpaperActive(getContext())) {
            List<Subscription> list = SubscribeDatabase.getInstance().getAll();
            if (list != null && list.size() > 0) {
                needsDownload = true;
            }
        }
    }

    public abstract void onUserAction(String action, String target);

    public abstract String getSourceId();

    /**
     * Call when the page is discarded: it stops the player's rotation, unregisters the player and
     * this view from the sound event, and empties the pending lists.
     */
    public void release() {
        if (videoPlayer != null) {
            videoPlayer.stopRotation();
            EventManager.getInstance().unregister("event_sound_switcher_changed", videoPlayer);
        }
        pendingList.clear();
        cachedIds.clear();
        EventManager.getInstance().unregister("event_sound_switcher_changed", this);
    }

    /**
     * Sets the flag that isHuaweiNxt needs; onResume clears it again.
     */
    public void markResumed() {
        this.isResumed = true;
    }

    /**
     * A count of 0 or less shows the placeholder text; for example, 1500 shows whatever
     * NumberFormatUtil.format returns for 1500.
     */
    public void updateCommentCount() {
        String commentStr = videoInfo.commentNum <= 0 ? getContext().getString(R.string.video_detail_commont) : "" + NumberFormatUtil.format(videoInfo.commentNum);
        commentStatisticsView.setText(commentStr);
    }

    /**
     * Restarts the page without touching isResumed, unlike onResume.
     */
    public void setOnNewIntent(boolean isOnNewIntent) {
        if (isOnNewIntent) {
            submitPageStart();
        }
    }

    /**
     * Set by the host and passed as the fromType argument of startDownload.
     */
    private int dataType = 0;

    public void setDataType(int type) {
        dataType = type;
    }

    /**
     * Makes the guide visible before handing it the guide type.
     */
    final void showGuide(int type) {
        setGuideVisible(true);
        guideView.setType(type);
    }

    /**
     * While the preference flag is missing, waits for the next global layout of the user icon so
     * that the guide can be placed against its measured position.
     */
    public void checkFollowGuide() {
        boolean isShow = SharedPrefsHelper.hasFlag("tag_is_show_follow_scribe_spxq");
        if (!isShow) {
            ViewTreeObserver vbo = userIconLayout.getViewTreeObserver();
            vbo.addOnGlobalLayoutListener(new FollowGuideLayoutListener(this));
        } else {
            followGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * Records the guide as shown only when it was actually visible; the upvote animation view is
     * hidden either way.
     */
    public void hideGuide() {
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            setGuideVisible(false);
            SettingsManager.getInstance(getContext()).setGuideShown(true);
        }
        if (upvoteAnimView != null && upvoteAnimView.getVisibility() == VISIBLE) {
            upvoteAnimView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Keeps visibility and drawing in step, so a hidden guide does no drawing.
     */
    private void setGuideVisible(boolean isShow) {
        if (isShow) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setDoDraw(true);
        } else {
            guideView.setVisibility(View.GONE);
            guideView.setDoDraw(false);

        }
    }

    /**
     * Toggled only by setHideView; false means the layouts are shown.
     */
    private boolean isViewHidden = false;

    /**
     * Only calls resetProgress on the player.
     */
    public void pausePlayer() {
        videoPlayer.resetProgress();
    }

    /**
     * Example: id 0 is sent as 100, and id 57 is sent as 57.
     */
    private void reportClick(int id) {
        int click_id = (id == 0 ? 100 : id);
        CvAnalysis.submitClickEvent(AppContext.getContext(), VideoDetailEventIds.eventId,
                VideoDetailEventIds.sourceEventId, click_id, 21);
    }

    /**
     * Called by showCommentMenu with the commenter's uid and the video owner's uid.
     */
    public abstract boolean checkFollowing(long categoryId);

    /**
     * Login state checked by showCommentMenu before offering delete.
     */
    public abstract boolean isLogin();

    /**
     * Declares no methods; setCallback only stores the instance.
     */
    public interface Callback {
    }
}
