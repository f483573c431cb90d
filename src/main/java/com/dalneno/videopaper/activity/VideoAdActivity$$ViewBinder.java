/*
 * Binds the ad player activity's title, player view and volume checkbox into the target, and
 * attaches click listeners to the back and detail views, each built from this binder and the
 * target. unbind nulls the three fields only, and the listeners stay on their views.
 */
package com.dalneno.videopaper.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.view.VideoPlayerView;

public class VideoAdActivity$$ViewBinder<T extends VideoAdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_ad_title, "field 'adVideoTitle'");
    target.adVideoTitle = finder.castView(view, R.id.tv_video_ad_title, "field 'adVideoTitle'");
    view = finder.findRequiredView(source, R.id.view_video_player, "field 'viewVideoPlayer'");
    target.viewVideoPlayer = finder.castView(view, R.id.view_video_player, "field 'viewVideoPlayer'");
    view = finder.findRequiredView(source, R.id.checkbox_home_volumn, "field 'checkboxHomeVolumn'");
    target.checkboxHomeVolumn = finder.castView(view, R.id.checkbox_home_volumn, "field 'checkboxHomeVolumn'");
    // Looked up only to attach a listener, so it has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.goBack, "method 'onViewClicked'");
    view.setOnClickListener(
      new VideoAdViewClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.view_video_ad_detail, "method 'onViewClicked'");
    view.setOnClickListener(
      new VideoAdDebouncingClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.adVideoTitle = null;
    target.viewVideoPlayer = null;
    target.checkboxHomeVolumn = null;
  }
}
