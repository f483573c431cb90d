/*
 * ButterKnife binder for PutForwardActivity: bind looks up each withdraw-form view by id in the
 * given source, casts it to the target field's type and stores it, and unbind sets those same
 * fields back to null. Binding runs in field order, and since every lookup is required, the first
 * id absent from the layout stops binding with an error naming that field. No click handlers are
 * wired here.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the withdraw form's views by id; findRequiredView fails when one is missing.
 */
public class PutForwardActivity$$ViewBinder<T extends PutForwardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout exists, because each lookup searches the view tree of source; finder
   * hides whether source is an activity, a view or a dialog.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the cast result is kept in a field.
    View view;
    // The description string only feeds the error message of a failed lookup or cast.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_result_rl, "field 'resultRl'");
    target.resultRl = finder.castView(view, R.id.activity_my_reward_result_rl, "field 'resultRl'");
    view = finder.findRequiredView(source, R.id.activit_put_forward_result_ll, "field 'resultLL'");
    target.resultLL = finder.castView(view, R.id.activit_put_forward_result_ll, "field 'resultLL'");
    view = finder.findRequiredView(source, R.id.activit_put_forward_result_money, "field 'resultMoneyTv'");
    target.resultMoneyTv = finder.castView(view, R.id.activit_put_forward_result_money, "field 'resultMoneyTv'");
    view = finder.findRequiredView(source, R.id.activit_put_forward_result_qq, "field 'resultQqTv'");
    target.resultQqTv = finder.castView(view, R.id.activit_put_forward_result_qq, "field 'resultQqTv'");
    view = finder.findRequiredView(source, R.id.activity_put_forward_result_tip2, "field 'resultTip2'");
    target.resultTip2 = finder.castView(view, R.id.activity_put_forward_result_tip2, "field 'resultTip2'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_content_rl, "field 'contentRl'");
    target.contentRl = finder.castView(view, R.id.activity_my_reward_content_rl, "field 'contentRl'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_put_forward_base_amount, "field 'baseAmountTv'");
    target.baseAmountTv = finder.castView(view, R.id.activity_my_reward_put_forward_base_amount, "field 'baseAmountTv'");
    // moneyEt is cast to whatever type the field declares, so a layout view of another type fails
    // here rather than at first use.
    view = finder.findRequiredView(source, R.id.activity_my_reward_money, "field 'moneyEt'");
    target.moneyEt = finder.castView(view, R.id.activity_my_reward_money, "field 'moneyEt'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_money_tip, "field 'moneyEtTip'");
    target.moneyEtTip = finder.castView(view, R.id.activity_my_reward_money_tip, "field 'moneyEtTip'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_put_forward_qq, "field 'qqTv'");
    target.qqTv = finder.castView(view, R.id.activity_my_reward_put_forward_qq, "field 'qqTv'");
    view = finder.findRequiredView(source, R.id.activity_my_reward_put_forward, "field 'submitTv'");
    target.submitTv = finder.castView(view, R.id.activity_my_reward_put_forward, "field 'submitTv'");
    // Bound last, so a missing state view fails only after all the form fields above were set.
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
  }

  /**
   * Drops each bound view reference so the target no longer holds views once it is torn down;
   * fields that bind does not set are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.resultRl = null;
    target.resultLL = null;
    target.resultMoneyTv = null;
    target.resultQqTv = null;
    target.resultTip2 = null;
    target.contentRl = null;
    target.baseAmountTv = null;
    target.moneyEt = null;
    target.moneyEtTip = null;
    target.qqTv = null;
    target.submitTv = null;
    target.loadStateView = null;
  }
}
