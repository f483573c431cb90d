package com.dalneno.videopaper.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.util.image.ImageOptions;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.fragment.BaseFragment;
import com.dalneno.videopaper.stats.model.MessageItem;
import com.dalneno.videopaper.personalcenter.messagecenter.MessageActionHelper;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Message center screen: four category entries with unread badges, a notification-permission
 * banner, a topic recommendation banner, and a paged message list with pull-to-refresh and
 * load-more.
 */
public class MessageCenterFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.notice_permission_layout)
    RelativeLayout noticePermissionLayout;
    @Bind(R.id.iv_notice_close)
    ImageView ivNoticeClose;
    @Bind(R.id.tv_notice_open)
    TextView tvNoticeOpen;
    @Bind(R.id.topic_recommend_layout)
    RelativeLayout topicRecommendLayout;
    @Bind(R.id.iv_topic_recommend_close)
    ImageView ivTopicRecommendClose;
    @Bind(R.id.iv_topic_recommend_icon)
    ImageView ivTopicRecommendIcon;
    @Bind(R.id.tv_topic_recommend_title)
    TextView tvTopicRecommendTitle;
    @Bind(R.id.tv_topic_recommend_content)
    TextView tvTopicRecommendContent;
    @Bind(R.id.praise_layout)
    RelativeLayout priaiseLayout;
    @Bind(R.id.follower_layout)
    RelativeLayout followerLayout;
    @Bind(R.id.at_me_layout)
    RelativeLayout atMeLayout;
    @Bind(R.id.notice_layout)
    RelativeLayout noticeLayout;
    @Bind(R.id.tv_praise_tip_count)
    TextView tvPraiseTipCount;
    @Bind(R.id.tv_follower_tip_count)
    TextView tvFollowerTipCount;
    @Bind(R.id.tv_at_me_tip_count)
    TextView tvAtMeTipCount;
    @Bind(R.id.tv_notice_tip_count)
    TextView tvNoticeTipCount;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    LuRecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    /**
     * The recycler view is given luAdapter, which wraps this adapter, so items are read from
     * adapter while the list footer belongs to the wrapper.
     */
    MessageRecyclerViewAdapter adapter;
    LuRecyclerViewAdapter luAdapter;

    /**
     * Unread count per category; a value of zero or less hides that badge in updateTipCounts.
     */
    int praiseCount = 0;
    int followerCount = 0;
    int atMeCount = 0;
    int noticeCount = 0;
    /**
     * pageNumber and noMore go back to 0 and false whenever loadMessages runs with reload set.
     */
    int pageNumber = 0;
    boolean noMore = false;
    private String topicRecommendId;

    private Handler handler = new Handler();
    /**
     * Set true by startRefresh and loadMessages; while it is true, startRefresh returns without
     * doing anything.
     */
    boolean loading = false;

    List<MessageItem> messages = new ArrayList<>();
    MessageItem topicRecommendData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_center, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is created in initViews during onCreateView, so the view must exist before this
        // runs. The list is loaded only when it holds no items; items already shown are kept.
        if (adapter.getItemCount() == 0 && !loading) {
            swipeRefreshLayout.setRefreshing(true);
            loadMessages(true);
        }
        // Checked again on every resume because the user may have changed the permission in the
        // settings screen opened by openAppSettings.
        updateNoticePermission();
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        startRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        Analytics.onPageEnd();
    }

    public void startRefresh() {
        // Drops overlapping refresh requests; the refresh task starts 500 ms after the spinner is
        // shown.
        if (loading) return;
        loading = true;
        swipeRefreshLayout.setRefreshing(true);
        handler.postDelayed(new MessageFragmentRefreshTask(this), 500);
    }

    /**
     * Runs after MessagePageLoadTask loaded a page. With force set (a reload), counts are loaded
     * off the main thread (MessageCountLoadTask ends the load); otherwise the load of the next page
     * ends here and only the list state is updated, with reload false.
     */
    final void requestMessages(boolean force) {
        if (force) {
            TaskExecutor.execute(new MessageCountLoadTask(this, force));
        } else {
            loading = false;
            updateMessages(false);
        }
    }

    /**
     * With reload set, paging state and the footer's no-more mark are cleared before the fetch;
     * without it, the current pageNumber is kept.
     */
    final void loadMessages(boolean reload) {
        loading = true;
        if (reload) {
            pageNumber = 0;
            noMore = false;
            recyclerView.setNoMore(false);
        }
        TaskExecutor.execute(new MessagePageLoadTask(this, reload));
    }

    final void updateMessages(boolean reload) {
        // Posted to handler so the update runs on the thread that created the fragment, which lets
        // background tasks call this method.
        handler.post(new MessageStateUpdateTask(this, reload));
    }

    private void initViews() {
        // Both banners start hidden; updateNoticePermission may then show the permission banner.
        noticePermissionLayout.setVisibility(View.GONE);
        topicRecommendLayout.setVisibility(View.GONE);
        topicRecommendLayout.setOnClickListener(this);
        ivNoticeClose.setOnClickListener(this);
        tvNoticeOpen.setOnClickListener(this);
        ivTopicRecommendClose.setOnClickListener(this);
        updateNoticePermission();
        priaiseLayout.setOnClickListener(this);
        followerLayout.setOnClickListener(this);
        atMeLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        adapter = new MessageRecyclerViewAdapter(getActivity());
        luAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(luAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFooterViewColor(R.color.text_color_dark, R.color.text_color_dark, R.color.background_color_dark);
        recyclerView.setFooterViewHint(getContext().getString(R.string.loading), getContext().getString(R.string.load_completed), getContext().getString(R.string.click_to_retry));
        swipeRefreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new MessageLoadMoreListener(this));
        loadStateView.setNothingTip(getString(R.string.you_have_not_receive_message));
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setBackgroundTransparent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_notice_close:
                // The dismissal is stored as a persistent flag, so updateNoticePermission keeps
                // the banner hidden afterwards even while notifications stay off.
                if (!SharedPrefsHelper.hasFlag("tag_message_notification_is_closed")) {
                    SharedPrefsHelper.setFlag("tag_message_notification_is_closed");
                    noticePermissionLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_notice_open:
                openAppSettings();
                break;
            case R.id.praise_layout:
                openPraiseList();
                break;
            case R.id.follower_layout:
                openFollowerList();
                break;
            case R.id.at_me_layout:
                openAtMeList();
                break;
            case R.id.notice_layout:
                openNoticeList();
                break;
            case R.id.topic_recommend_layout:
                openTopicRecommend();
                break;
            case R.id.iv_topic_recommend_close:
                closeTopicRecommend();
                break;
        }
    }

    /**
     * Clears the badge at once and stores the current time in seconds as this category's read
     * time, e.g. 1234567 ms is stored as 1234. The index passed to open (0 praise, 1 follower, 2
     * at me, 3 notice) must match the titles in MessageListActivity.
     */
    private void openPraiseList() {
        Analytics.onEvent("MP00");
        praiseCount = 0;
        long time = System.currentTimeMillis() / 1000;
        VideopaperPreferences.getInstance().setPraiseCountTime(time);
        VideopaperPreferences.getInstance().setType1StartId((int) time);
        updateTipCounts();
        MessageListActivity.open(getActivity(), 0);
    }

    private void openFollowerList() {
        Analytics.onEvent("MP01");
        followerCount = 0;
        long time = System.currentTimeMillis() / 1000;
        VideopaperPreferences.getInstance().setFollowerCountTime(time);
        VideopaperPreferences.getInstance().setType4StartId((int) time);
        updateTipCounts();
        MessageListActivity.open(getActivity(), 1);
    }

    private void openAtMeList() {
        Analytics.onEvent("MP02");
        atMeCount = 0;
        long time = System.currentTimeMillis() / 1000;
        VideopaperPreferences.getInstance().setAtMeCountTime(time);
        VideopaperPreferences.getInstance().setType4096StartId((int) time);
        updateTipCounts();
        MessageListActivity.open(getActivity(), 2);
    }

    private void openNoticeList() {
        Analytics.onEvent("MP03");
        noticeCount = 0;
        long time = System.currentTimeMillis() / 1000;
        VideopaperPreferences.getInstance().setNoticeCountTime(time);
        VideopaperPreferences.getInstance().setTotalStartId((int) time);
        updateTipCounts();
        MessageListActivity.open(getActivity(), 3);
    }

    /**
     * A badge is shown only when its count is above zero, with the count as its text.
     */
    final void updateTipCounts() {
        if (praiseCount > 0) {
            tvPraiseTipCount.setVisibility(View.VISIBLE);
            String countText = praiseCount + "";
            tvPraiseTipCount.setText(countText);
        } else {
            tvPraiseTipCount.setVisibility(View.GONE);
        }

        if (followerCount > 0) {
            tvFollowerTipCount.setVisibility(View.VISIBLE);
            String countText = followerCount + "";
            tvFollowerTipCount.setText(countText);
        } else {
            tvFollowerTipCount.setVisibility(View.GONE);
        }

        if (atMeCount > 0) {
            tvAtMeTipCount.setVisibility(View.VISIBLE);
            String countText = atMeCount + "";
            tvAtMeTipCount.setText(countText);
        } else {
            tvAtMeTipCount.setVisibility(View.GONE);
        }

        if (noticeCount > 0) {
            tvNoticeTipCount.setVisibility(View.VISIBLE);
            String countText = noticeCount + "";
            tvNoticeTipCount.setText(countText);
        } else {
            tvNoticeTipCount.setVisibility(View.GONE);
        }

        // The event is sent with an empty bundle on every call, whether or not any count is still
        // above zero.
        Bundle args = new Bundle();
        EventManager.getInstance().post("event_message_all_read", args);
    }

    private void updateNoticePermission() {
        // The banner shows only when notifications are off and the user has not dismissed it.
        if (!isNotificationEnabled(getActivity())
                && !SharedPrefsHelper.hasFlag("tag_message_notification_is_closed")) {
            noticePermissionLayout.setVisibility(View.VISIBLE);
        } else {
            noticePermissionLayout.setVisibility(View.GONE);
        }
    }

    private boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        return isOpened;
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        // NEW_TASK plus a package URI opens the system details page for this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Shows the topic recommendation MessageCountLoadTask stored (its title, content, icon), unless
     * the user closed the one with that id.
     */
    final void showTopicRecommend() {
        if (topicRecommendData == null) {
            return;
        }
        topicRecommendId = String.valueOf(topicRecommendData.id);
        tvTopicRecommendTitle.setText(topicRecommendData.title);
        tvTopicRecommendContent.setText(topicRecommendData.content);
        ImageLoader.getInstance().displayImage(topicRecommendData.imageUrl, ivTopicRecommendIcon, ImageOptions.VIDEO_ROUNDED_OPTIONS);
        boolean closed = topicRecommendId.equals(VideopaperPreferences.getRecommendTopicId());
        topicRecommendLayout.setVisibility(closed ? View.GONE : View.VISIBLE);
    }

    /**
     * 打开推荐话题项
     */
    private void openTopicRecommend() {
        // Does nothing when no recommendation has been loaded.
        if (topicRecommendData != null) {
            AnalyticsAgent.onEvent(AppContext.getContext(), 25000205, "topic_recommend");
        } else {
            return;
        }
        // Only contents with empty text trigger their action, and every such content runs its
        // action, so one tap can run several actions.
        for (MessageItem.MessageItemContent content : topicRecommendData.contents) {
            if (TextUtils.isEmpty(content.text)) {
                MessageActionHelper.handleAction(getActivity(), content.extra);
            }
        }
    }

    /**
     * 关闭推荐话题项
     */
    private void closeTopicRecommend() {
        //记录已关闭的推荐id
        if (!TextUtils.isEmpty(topicRecommendId)) {
            // With an empty id nothing is stored, but the banner is still hidden for this session.
            VideopaperPreferences.setRecommendTopicId(topicRecommendId);
        }
        topicRecommendLayout.setVisibility(View.GONE);
    }

    /**
     * Returns true when item.id appears in the comma-separated id list, e.g. "12,40" matches id
     * 40. An empty list returns false. Every entry must be a decimal number, or Long.valueOf
     * throws NumberFormatException.
     */
    final boolean isMessageRead(MessageItem item) {
        String ids = VideopaperPreferences.getDeleteNoticeId();
        if (!TextUtils.isEmpty(ids)) {
            String[] idArray = ids.split(",");
            for (int i = 0; i < idArray.length; ++i) {
                long id = Long.valueOf(idArray[i]);
                if (item.id == id) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
