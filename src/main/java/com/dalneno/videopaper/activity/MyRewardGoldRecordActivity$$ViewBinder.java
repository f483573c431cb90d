package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the record screen's views by id; findRequiredView fails when one is missing.
 */
public class MyRewardGoldRecordActivity$$ViewBinder<T extends MyRewardGoldRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_gold_rv, "field 'rewardGoldRv'");
    target.rewardGoldRv = finder.castView(view, R.id.activity_my_reward_gold_rv, "field 'rewardGoldRv'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rewardGoldRv = null;
    target.swipeRefreshLayout = null;
    target.loadStateView = null;
  }
}
