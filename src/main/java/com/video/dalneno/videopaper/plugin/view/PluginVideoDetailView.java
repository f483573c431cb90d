/*
 * Binds one video to a page of the detail feed and handles the page's buttons. bind() sets
 * videoInfo, which every click handler and background call then reads, and resets the per-page
 * upvote flag. Network work (follow, upvote and follow-state lookups) runs through TaskExecutor as
 * BackgroundCall subclasses, whose done methods update the page. FollowState captures the author
 * when it is created, so a late answer can be matched against the video still on show. App
 * features such as login, sharing, reporting, user pages and topics are reached through
 * AppReflect.
 */
package com.video.dalneno.videopaper.plugin.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.corelib.api.ApiConstants;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.download.DownloadManager;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.share.platform.ShareBase;
import com.dalneno.corelib.util.BackgroundCall;
import com.dalneno.corelib.util.NumberFormatUtil;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.corelib.widget.download.DownloadReceiver2;
import com.dalneno.videopaper.activity.loader.ResourceApi;
import com.dalneno.videopaper.activity.model.UserDetail;
import com.dalneno.videopaper.activity.presenter.CommentAction;
import com.dalneno.videopaper.activity.view.VideoDetailView;
import com.dalneno.videopaper.activity.view.VideoPlayerView;
import com.dalneno.videopaper.reflect.AppReflect;
import com.dalneno.videopaper.stats.MessageRepository;
import com.nostra13.universalimageloader.core.ImageLoader;

import video.plugin.dalneno.com.lib_videodetail.R;

/**
 * One page of the plug-in's detail feed: the video's player, author, title and counts, and its
 * buttons. The plug-in reaches the app through AppReflect and the app's own calls.
 */
public class PluginVideoDetailView extends VideoDetailView {

    /** ShareActivity's types, in the order of the share menu. */
    private static final int[] SHARE_TYPES = {ShareBase.SHARE_TYPE_WEIXIN, ShareBase.SHARE_TYPE_QQ,
            ShareBase.SHARE_TYPE_QZONE, ShareBase.SHARE_TYPE_WEIBO};

    /** Whether the signed-in user upvoted this video here. */
    private boolean upvoted;

    public PluginVideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the video: its cover and player, author, title, description and counts. */
    public void bind(VideoItem item, String source) {
        videoInfo = item;
        // upvoted belongs to the page, not the video: each bind starts it false, so a video
        // upvoted earlier shows as not upvoted when it is bound again.
        upvoted = false;
        ((VideoPlayerView) ((ViewGroup) findViewById(R.id.layout_video_player_container)).getChildAt(0))
                .setmMetadata(item, source);
        ((TextView) findViewById(R.id.tv_title_bar_stub)).setText(item.resName);
        ((TextView) findViewById(R.id.tv_video_publisher)).setText("@" + item.nickName);
        ((TextView) findViewById(R.id.tv_video_desc)).setText(item.resDesc);
        showUpvotes();
        updateCommentCount();
        ImageLoader.getInstance().displayImage(item.smallIcon, (ImageView) findViewById(R.id.iv_user_icon),
                ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
        // One's own video hides the follow button; for another's video it shows until the lookup
        // below says otherwise.
        findViewById(R.id.iv_follow).setVisibility(checkFollowing(item.pandaUid) ? GONE : VISIBLE);
        // Only a signed-in viewer of another user's video asks the server for the follow state.
        if (isLogin() && !checkFollowing(item.pandaUid)) {
            TaskExecutor.execute(new FollowState() {
                @Override
                protected void done(boolean success) {
                    // The page may have been rebound to another video by the time the answer
                    // comes; the reference comparison skips such an answer. Any non-zero follow
                    // state hides the button.
                    if (videoInfo == item && followState != 0) {
                        findViewById(R.id.iv_follow).setVisibility(GONE);
                    }
                }
            });
        }
        // downloadButton is the base view's button; its state is set from this item.
        updateDownloadState(getContext(), item, downloadButton);
    }

    /** The player leaves touches to the feed, which pages on them, and plays its loop over and over. */
    @Override
    public VideoPlayerView createVideoPlayer() {
        VideoPlayerView player = super.createVideoPlayer();
        // Touches go to the feed, so a swipe pages instead of being taken by the player.
        player.setHandleTouch(false);
        player.setLooping(true);
        return player;
    }

    /**
     * Shows videoInfo.digNum, formatted, and picks the icon by upvoted; the count is changed
     * locally after an upvote call succeeds.
     */
    private void showUpvotes() {
        ((TextView) findViewById(R.id.tv_upvote_statistics)).setText(NumberFormatUtil.format(videoInfo.digNum));
        ((ImageView) findViewById(R.id.box_upvote_statistics)).setImageResource(
                upvoted ? R.drawable.view_video_like_selected : R.drawable.view_video_like_unselect);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.goBack) {
            ((Activity) getContext()).finish();
        } else if (id == R.id.iv_user_icon) {
            // The author's icon opens the author's page, since onPlayStart here opens a user page.
            onPlayStart(getContext(), videoInfo.pandaUid);
        } else if (id == R.id.box_comment_statistics_rl) {
            showCommentPopup();
        } else if (id == R.id.iv_share_rl) {
            Context c = getContext();
            // The entries follow SHARE_TYPES and end with the report entry; onItemClick relies on
            // this order.
            String[] targets = {c.getString(R.string.app_wechat), c.getString(R.string.app_qq),
                    c.getString(R.string.app_qq_zone), c.getString(R.string.app_weibo),
                    c.getString(R.string.video_detail_report)};
            // This view is the menu's listener, so a pick comes back to onItemClick.
            new BottomMenuDialog(c, targets, this, true).show();
        } else if (id == R.id.iv_sound) {
            // Flips the stored setting; the event then lets every page update its sound button
            // through onEvent.
            SettingsManager.getInstance(getContext()).setSoundOn(!SettingsManager.getInstance(getContext()).isSoundOn());
            EventManager.getInstance().post("event_sound_switcher_changed", null);
        } else if ((id == R.id.iv_follow || id == R.id.box_upvote_statistics_rl || id == R.id.iv_more) && !isLogin()) {
            AppReflect.gotoLogin(getContext());
        } else if (id == R.id.iv_more) {
            openMoreMenu();
        } else if (id == R.id.iv_follow) {
            // The uid is read at the click, so the follow goes to the author shown then, even if
            // the page is rebound before the call runs.
            final String uid = String.valueOf(videoInfo.pandaUid);
            TaskExecutor.execute(new Call() {
                @Override
                protected boolean send() {
                    return MessageRepository.follow(getContext(), uid);
                }

                @Override
                void done() {
                    // On success the follow button hides; a failure gets Call's toast.
                    findViewById(R.id.iv_follow).setVisibility(GONE);
                }
            });
        } else if (id == R.id.box_upvote_statistics_rl) {
            final VideoItem item = videoInfo;
            // The item and the direction are fixed at the click. upvoted only flips once the
            // server answers, so the click after that sends the opposite request.
            final boolean add = !upvoted;
            TaskExecutor.execute(new Call() {
                @Override
                protected boolean send() {
                    return ResourceApi.upvoteVideo(AppReflect.getUserId(getContext()), item.resId,
                            add ? ApiConstants.TYPE_ADD_ISPRAISE : ApiConstants.TYPE_CANCEL_ISPRAISE, getSourceId());
                }

                @Override
                void done() {
                    // Example: digNum 10 with add true gives 11 and the filled icon; a later
                    // cancel brings it back to 10.
                    item.digNum += add ? 1 : -1;
                    upvoted = add;
                    showUpvotes();
                }
            });
        }
    }

    /**
     * The more button: one's own video gets its menu (private or public, delete), another's video
     * its author's menu (follow or unfollow, as the server holds the follow state; report).
     */
    private void openMoreMenu() {
        final Intent intent = new Intent();
        // checkFollowing is true only for the signed-in user's own video, which gets the own-video
        // menu.
        if (checkFollowing(videoInfo.pandaUid)) {
            intent.setClassName(getContext().getPackageName(), "com.dalneno.videopaper.personalcenter.menu.VideoDetailMoreBtnActivity");
            // resId must parse as a long, or parseLong throws.
            intent.putExtra("videoId", Long.parseLong(videoInfo.resId));
            intent.putExtra("statusType", videoInfo.privacyType == 6 ? 6 : 1);
            getContext().startActivity(intent);
        } else {
            intent.setClassName(getContext().getPackageName(), "com.dalneno.videopaper.personalcenter.menu.PersonalCenterMoreBtnActivity");
            intent.putExtra("uid", videoInfo.pandaUid);
            // The menu for another author waits for the follow state so it can offer follow or
            // unfollow; if the lookup fails, it does not open.
            TaskExecutor.execute(new FollowState() {
                @Override
                protected void done(boolean success) {
                    if (success) {
                        // Any non-zero follow state is sent as 1, and zero as 0.
                        getContext().startActivity(intent.putExtra("interestType", followState != 0 ? 1 : 0));
                    } else {
                        ToastUtils.showToast(R.string.server_response_dict_unknown_error);
                    }
                }
            });
        }
    }

    /** A target of the share menu was picked: a share, or the last entry, the video's report. */
    @Override
    public void onItemClick(int position, String title) {
        // The report entry sits at index SHARE_TYPES.length, one past the last share: with four
        // shares, position 4 reports and positions 0 to 3 share.
        if (position == SHARE_TYPES.length) {
            AppReflect.startReportActivity(getContext(), Long.parseLong(videoInfo.resId));
            return;
        }
        AppReflect.startShareActivity(getContext(), SHARE_TYPES[position], videoInfo.nickName, videoInfo.resId,
                videoInfo.thumbUrl);
    }

    /** The sound switch changed: the sound button shows it. */
    @Override
    public void onEvent(String event, Bundle data) {
        // The event's name and data are not read; the current setting is. The button has full
        // alpha with sound on and 0.4 with it off.
        findViewById(R.id.iv_sound).setAlpha(SettingsManager.getInstance(getContext()).isSoundOn() ? 1f : 0.4f);
    }

    /** An add or delete reloads the comments; an upvote shows the comment's new state. */
    @Override
    public void onCommentAction(int action, boolean success) {
        // A failure only shows a toast, whatever the action was.
        if (!success) {
            ToastUtils.showToast(R.string.server_response_dict_unknown_error);
        } else if (action == CommentAction.ACTION_COMMENT_UPVOTE) {
            commentAdapter.notifyDataSetChanged();
        } else {
            commentAdapter.refresh(commentAdapter.getLoadArgs());
        }
    }

    /**
     * Whether uid is the signed-in user: the comment menu offers to delete one's own comments and
     * the comments on one's own videos.
     */
    @Override
    public boolean checkFollowing(long uid) {
        // This page uses it to tell the signed-in user's own videos from other users' videos.
        return isLogin() && uid == AppReflect.getUserId(getContext());
    }

    @Override
    public boolean isLogin() {
        return AppReflect.hasLogined();
    }

    /** The session sent with the detail's requests. */
    @Override
    public String getSourceId() {
        return AppReflect.getSessionId();
    }

    /** Opens the page of a user (an author or commenter). */
    @Override
    public void onPlayStart(Context context, long userId) {
        AppReflect.startUserDetail(context, userId);
    }

    /** Opens the videos of a tag. */
    @Override
    public void onUserAction(String tag, String id) {
        AppReflect.startTopic(tag, id);
    }

    /** Comments need a signed-in user: without one, the sign-in opens. */
    @Override
    public CommentAction createPresenter() {
        return new CommentAction(getContext(), this) {
            @Override
            public boolean canExecute() {
                // The login opens for a signed-out user, and hasLogined is read again after that
                // call for the result.
                if (!AppReflect.hasLogined()) {
                    AppReflect.gotoLogin(context);
                }
                return AppReflect.hasLogined();
            }
        };
    }

    /** Hears the download manager's broadcasts for the download button. */
    @Override
    public DownloadReceiver2 createDownloadPresenter() {
        return new DownloadReceiver2(downloadButton) {
            @Override
            public String getAction() {
                // The receiver listens for the download manager's state broadcast, the same action
                // DownloadsTest registers for.
                return DownloadManager.ACTION_DOWNLOAD_STATE;
            }
        };
    }

    /** Asks the server whether the signed-in user follows the author of the video on show. */
    private abstract class FollowState extends BackgroundCall {

        /**
         * Read when the call is constructed, so the lookup is for the author shown at that moment.
         */
        final long author = videoInfo.pandaUid;
        int followState;

        @Override
        protected boolean send() {
            // The user record comes from MessageRepository.loadUserCache; a null record counts as
            // failure and leaves followState at 0.
            UserDetail detail = MessageRepository.loadUserCache(getContext(), author).data;
            followState = detail == null ? 0 : detail.followState;
            return detail != null;
        }
    }

    /** A call of a button; done() shows its result, a failure is told. */
    private abstract static class Call extends BackgroundCall {

        /**
         * The no-argument done runs only on success; the boolean overload picks between it and the
         * toast.
         */
        abstract void done();

        @Override
        protected void done(boolean success) {
            if (success) {
                done();
            } else {
                ToastUtils.showToast(R.string.server_response_dict_unknown_error);
            }
        }
    }
}
