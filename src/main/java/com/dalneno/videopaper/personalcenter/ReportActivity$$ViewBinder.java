/*
 * Binds ReportActivity's twelve annotated view fields to their views by id, and clears them again.
 * bind looks up each id as a required view and casts it to the field's type. The quoted string
 * names the field in the error raised when the view is missing. unbind sets every bound field back
 * to null, so the activity no longer holds the views.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view, then casts it and
    // stores it.
    View view;
    // The lookups run in this order, so a missing view stops bind at that point and leaves the
    // later fields unset.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.report_reason1, "field 'reason1'");
    target.reason1 = finder.castView(view, R.id.report_reason1, "field 'reason1'");
    view = finder.findRequiredView(source, R.id.report_reason2, "field 'reason2'");
    target.reason2 = finder.castView(view, R.id.report_reason2, "field 'reason2'");
    view = finder.findRequiredView(source, R.id.report_reason3, "field 'reason3'");
    target.reason3 = finder.castView(view, R.id.report_reason3, "field 'reason3'");
    view = finder.findRequiredView(source, R.id.report_reason4, "field 'reason4'");
    target.reason4 = finder.castView(view, R.id.report_reason4, "field 'reason4'");
    view = finder.findRequiredView(source, R.id.report_reason5, "field 'reason5'");
    target.reason5 = finder.castView(view, R.id.report_reason5, "field 'reason5'");
    view = finder.findRequiredView(source, R.id.report_reason6, "field 'reason6'");
    target.reason6 = finder.castView(view, R.id.report_reason6, "field 'reason6'");
    view = finder.findRequiredView(source, R.id.report_reason_other, "field 'reasonOther'");
    target.reasonOther = finder.castView(view, R.id.report_reason_other, "field 'reasonOther'");
    view = finder.findRequiredView(source, R.id.report_reason_other_layout, "field 'reasonOtherLayout'");
    target.reasonOtherLayout = finder.castView(view, R.id.report_reason_other_layout, "field 'reasonOtherLayout'");
    view = finder.findRequiredView(source, R.id.report_reason_other_edittext, "field 'reasonOtherEditText'");
    target.reasonOtherEditText = finder.castView(view, R.id.report_reason_other_edittext, "field 'reasonOtherEditText'");
    view = finder.findRequiredView(source, R.id.report_reason_other_submit_btn, "field 'reasonOtherSubmitBtn'");
    target.reasonOtherSubmitBtn = finder.castView(view, R.id.report_reason_other_submit_btn, "field 'reasonOtherSubmitBtn'");
    view = finder.findRequiredView(source, R.id.report_submit_success, "field 'reportSubmitSuccessLayout'");
    target.reportSubmitSuccessLayout = finder.castView(view, R.id.report_submit_success, "field 'reportSubmitSuccessLayout'");
  }

  /**
   * Clears the same twelve fields that bind fills.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.reason1 = null;
    target.reason2 = null;
    target.reason3 = null;
    target.reason4 = null;
    target.reason5 = null;
    target.reason6 = null;
    target.reasonOther = null;
    target.reasonOtherLayout = null;
    target.reasonOtherEditText = null;
    target.reasonOtherSubmitBtn = null;
    target.reportSubmitSuccessLayout = null;
  }
}
