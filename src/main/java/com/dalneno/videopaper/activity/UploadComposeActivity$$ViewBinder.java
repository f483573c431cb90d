/*
 * Binds the upload-compose screen's views to the activity's fields and routes their clicks to it.
 * bind looks up each view in the source, casts it to the field's type and stores it on the target.
 * Clickable views get a debouncing listener, and every one of those listeners calls the same
 * onViewClicked, which tells the views apart by id. unbind clears the stored fields afterwards.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalneno.videopaper.R;

public class UploadComposeActivity$$ViewBinder<T extends com.dalneno.videopaper.activity.UploadComposeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field or method in that error, so a missing layout id fails at bind time rather
    // than later.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts to the field's declared type; a view of the wrong class is reported with the
    // same description.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // From here on, a view that has both a field and a click handler is first stored, then given a
    // listener on the same view object.
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onViewClicked'");
    target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
    // The debouncing listener drops clicks that arrive before it re-enables itself with a post to
    // the main thread, so a fast double tap reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // All clicks funnel into one handler that switches on the view id, so each id bound with a
        // listener here needs a matching case there.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_thumb, "field 'ivVideoThumb'");
    target.ivVideoThumb = finder.castView(view, R.id.iv_video_thumb, "field 'ivVideoThumb'");
    view = finder.findRequiredView(source, R.id.stub_success_layout, "field 'stubSuccessLayout'");
    target.stubSuccessLayout = finder.castView(view, R.id.stub_success_layout, "field 'stubSuccessLayout'");
    view = finder.findRequiredView(source, R.id.box_input, "field 'boxInput' and method 'onViewClicked'");
    target.boxInput = finder.castView(view, R.id.box_input, "field 'boxInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_option_visible, "field 'btnOptionVisible' and method 'onViewClicked'");
    target.btnOptionVisible = finder.castView(view, R.id.btn_option_visible, "field 'btnOptionVisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_option_hidden, "field 'btnOptionHidden' and method 'onViewClicked'");
    target.btnOptionHidden = finder.castView(view, R.id.btn_option_hidden, "field 'btnOptionHidden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_option_visibility_desc, "field 'tvOptionVisibilityDesc'");
    target.tvOptionVisibilityDesc = finder.castView(view, R.id.tv_option_visibility_desc, "field 'tvOptionVisibilityDesc'");
    view = finder.findRequiredView(source, R.id.btn_option_tag, "field 'btnOptionTag' and method 'onViewClicked'");
    target.btnOptionTag = finder.castView(view, R.id.btn_option_tag, "field 'btnOptionTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_desc, "field 'tvInputDesc' and method 'onViewClicked'");
    target.tvInputDesc = finder.castView(view, R.id.tv_input_desc, "field 'tvInputDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text_length_limit, "field 'tvTextLengthLimit'");
    target.tvTextLengthLimit = finder.castView(view, R.id.tv_text_length_limit, "field 'tvTextLengthLimit'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_orignal_iv, "field 'orignalIv' and method 'onViewClicked'");
    target.orignalIv = finder.castView(view, R.id.upload_orignal_iv, "field 'orignalIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_orignal_statement, "field 'orignalStateMentTv' and method 'onViewClicked'");
    target.orignalStateMentTv = finder.castView(view, R.id.upload_orignal_statement, "field 'orignalStateMentTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_orignal_statement_rl, "field 'upload_orignal_ll'");
    target.upload_orignal_ll = finder.castView(view, R.id.upload_orignal_statement_rl, "field 'upload_orignal_ll'");
    view = finder.findRequiredView(source, R.id.toolbar_separator, "field 'toolbarSeparator'");
    // No cast is needed here because the target field is a plain View.
    target.toolbarSeparator = view;
    view = finder.findRequiredView(source, R.id.panel_local_preview, "field 'panelLocalPreview'");
    target.panelLocalPreview = view;
    // This view is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.upload_orignal_text, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each of the 18 bound fields; the click listeners set in bind stay attached to their
    // views.
    target.toolbar = null;
    target.appbar = null;
    target.btnPlay = null;
    target.ivVideoThumb = null;
    target.stubSuccessLayout = null;
    target.boxInput = null;
    target.btnOptionVisible = null;
    target.btnOptionHidden = null;
    target.tvOptionVisibilityDesc = null;
    target.btnOptionTag = null;
    target.tvInputDesc = null;
    target.tvTextLengthLimit = null;
    target.btnUpload = null;
    target.orignalIv = null;
    target.orignalStateMentTv = null;
    target.upload_orignal_ll = null;
    target.toolbarSeparator = null;
    target.panelLocalPreview = null;
  }
}
