package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the reward screen's views by id; findRequiredView fails when one is missing.
 */
public class MyRewardGoldActivity$$ViewBinder<T extends MyRewardGoldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_balance, "field 'balanceTv'");
    target.balanceTv = finder.castView(view, R.id.activity_my_reward_balance, "field 'balanceTv'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_more, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.activity_my_reward_more, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_put_forward, "field 'putForWardTv'");
    target.putForWardTv = finder.castView(view, R.id.activity_my_reward_put_forward, "field 'putForWardTv'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_expect_incom, "field 'expectIncomTv'");
    target.expectIncomTv = finder.castView(view, R.id.activity_my_reward_expect_incom, "field 'expectIncomTv'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_settle_incom, "field 'settleIncomTv'");
    target.settleIncomTv = finder.castView(view, R.id.activity_my_reward_settle_incom, "field 'settleIncomTv'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_gold_rv, "field 'rewardGoldRv'");
    target.rewardGoldRv = finder.castView(view, R.id.activity_my_reward_gold_rv, "field 'rewardGoldRv'");
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.balanceTv = null;
    target.moreTv = null;
    target.putForWardTv = null;
    target.expectIncomTv = null;
    target.settleIncomTv = null;
    target.rewardGoldRv = null;
    target.loadStateView = null;
  }
}
