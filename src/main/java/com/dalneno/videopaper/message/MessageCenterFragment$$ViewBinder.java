package com.dalneno.videopaper.message;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Fills each bound field of the fragment from the inflated root. findRequiredView throws when an
 * id is missing, so every id listed here must exist in fragment_message_center. castView then
 * casts the found view to the field's declared type.
 */
public class MessageCenterFragment$$ViewBinder<T extends MessageCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view and then assigns it. The quoted field name appears only in the
    // error text, but it should still match the field it belongs to.
    view = finder.findRequiredView(source, R.id.notice_permission_layout, "field 'noticePermissionLayout'");
    target.noticePermissionLayout = finder.castView(view, R.id.notice_permission_layout, "field 'noticePermissionLayout'");
    view = finder.findRequiredView(source, R.id.iv_notice_close, "field 'ivNoticeClose'");
    target.ivNoticeClose = finder.castView(view, R.id.iv_notice_close, "field 'ivNoticeClose'");
    view = finder.findRequiredView(source, R.id.tv_notice_open, "field 'tvNoticeOpen'");
    target.tvNoticeOpen = finder.castView(view, R.id.tv_notice_open, "field 'tvNoticeOpen'");
    view = finder.findRequiredView(source, R.id.topic_recommend_layout, "field 'topicRecommendLayout'");
    target.topicRecommendLayout = finder.castView(view, R.id.topic_recommend_layout, "field 'topicRecommendLayout'");
    view = finder.findRequiredView(source, R.id.iv_topic_recommend_close, "field 'ivTopicRecommendClose'");
    target.ivTopicRecommendClose = finder.castView(view, R.id.iv_topic_recommend_close, "field 'ivTopicRecommendClose'");
    view = finder.findRequiredView(source, R.id.iv_topic_recommend_icon, "field 'ivTopicRecommendIcon'");
    target.ivTopicRecommendIcon = finder.castView(view, R.id.iv_topic_recommend_icon, "field 'ivTopicRecommendIcon'");
    view = finder.findRequiredView(source, R.id.tv_topic_recommend_title, "field 'tvTopicRecommendTitle'");
    target.tvTopicRecommendTitle = finder.castView(view, R.id.tv_topic_recommend_title, "field 'tvTopicRecommendTitle'");
    view = finder.findRequiredView(source, R.id.tv_topic_recommend_content, "field 'tvTopicRecommendContent'");
    target.tvTopicRecommendContent = finder.castView(view, R.id.tv_topic_recommend_content, "field 'tvTopicRecommendContent'");
    // The field name is used as it stands. Renaming it in the fragment requires renaming it here
    // too, or this binder stops compiling.
    view = finder.findRequiredView(source, R.id.praise_layout, "field 'priaiseLayout'");
    target.priaiseLayout = finder.castView(view, R.id.praise_layout, "field 'priaiseLayout'");
    view = finder.findRequiredView(source, R.id.follower_layout, "field 'followerLayout'");
    target.followerLayout = finder.castView(view, R.id.follower_layout, "field 'followerLayout'");
    view = finder.findRequiredView(source, R.id.at_me_layout, "field 'atMeLayout'");
    target.atMeLayout = finder.castView(view, R.id.at_me_layout, "field 'atMeLayout'");
    view = finder.findRequiredView(source, R.id.notice_layout, "field 'noticeLayout'");
    target.noticeLayout = finder.castView(view, R.id.notice_layout, "field 'noticeLayout'");
    view = finder.findRequiredView(source, R.id.tv_praise_tip_count, "field 'tvPraiseTipCount'");
    target.tvPraiseTipCount = finder.castView(view, R.id.tv_praise_tip_count, "field 'tvPraiseTipCount'");
    view = finder.findRequiredView(source, R.id.tv_follower_tip_count, "field 'tvFollowerTipCount'");
    target.tvFollowerTipCount = finder.castView(view, R.id.tv_follower_tip_count, "field 'tvFollowerTipCount'");
    view = finder.findRequiredView(source, R.id.tv_at_me_tip_count, "field 'tvAtMeTipCount'");
    target.tvAtMeTipCount = finder.castView(view, R.id.tv_at_me_tip_count, "field 'tvAtMeTipCount'");
    view = finder.findRequiredView(source, R.id.tv_notice_tip_count, "field 'tvNoticeTipCount'");
    target.tvNoticeTipCount = finder.castView(view, R.id.tv_notice_tip_count, "field 'tvNoticeTipCount'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
  }

  /**
   * Sets every bound field to null. Code that runs after unbind, such as callbacks still queued on
   * the fragment's handler, must not assume these views are set.
   */
  @Override public void unbind(T target) {
    target.noticePermissionLayout = null;
    target.ivNoticeClose = null;
    target.tvNoticeOpen = null;
    target.topicRecommendLayout = null;
    target.ivTopicRecommendClose = null;
    target.ivTopicRecommendIcon = null;
    target.tvTopicRecommendTitle = null;
    target.tvTopicRecommendContent = null;
    target.priaiseLayout = null;
    target.followerLayout = null;
    target.atMeLayout = null;
    target.noticeLayout = null;
    target.tvPraiseTipCount = null;
    target.tvFollowerTipCount = null;
    target.tvAtMeTipCount = null;
    target.tvNoticeTipCount = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.loadStateView = null;
  }
}
