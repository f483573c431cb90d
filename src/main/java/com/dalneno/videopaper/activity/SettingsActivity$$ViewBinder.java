/*
 * ButterKnife binder for SettingsActivity. bind first stores the check boxes and text views the
 * activity reads, then finds each settings row and gives it a click listener built from this
 * binder and the target, and those listeners lead to onViewClicked. settings_logout is both a
 * stored field and a clicked view. unbind clears only the fields, and the row listeners stay
 * attached to their views.
 */
package com.dalneno.videopaper.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Binds the settings screen's fields and sends the setting rows to onViewClicked, each through a
 * debounced SettingsViewClickAction.
 */
public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any listed id stops binding with an error that
   * names the field or method the id was for.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields come first, so all of them are set before the rows get listeners.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Casting to the field's type, CheckBox here, fails with an error when the layout view is of
    // another type.
    view = finder.findRequiredView(source, R.id.settings_sound_check, "field 'soundCheck'");
    target.soundCheck = finder.castView(view, R.id.settings_sound_check, "field 'soundCheck'");
    view = finder.findRequiredView(source, R.id.settings_notification_check, "field 'notificationCheck'");
    target.notificationCheck = finder.castView(view, R.id.settings_notification_check, "field 'notificationCheck'");
    view = finder.findRequiredView(source, R.id.settings_auto_play_check, "field 'autoPlayCheck'");
    target.autoPlayCheck = finder.castView(view, R.id.settings_auto_play_check, "field 'autoPlayCheck'");
    view = finder.findRequiredView(source, R.id.settings_pause_on_lock_check, "field 'pauseOnLockCheck'");
    target.pauseOnLockCheck = finder.castView(view, R.id.settings_pause_on_lock_check, "field 'pauseOnLockCheck'");
    view = finder.findRequiredView(source, R.id.settings_double_tap_check, "field 'doubleTapCheck'");
    target.doubleTapCheck = finder.castView(view, R.id.settings_double_tap_check, "field 'doubleTapCheck'");
    view = finder.findRequiredView(source, R.id.settings_cache_size, "field 'cacheSizeText'");
    // cacheSizeText is filled in later by showCacheSize, once the presenter reports.
    target.cacheSizeText = finder.castView(view, R.id.settings_cache_size, "field 'cacheSizeText'");
    view = finder.findRequiredView(source, R.id.settings_version, "field 'versionText'");
    target.versionText = finder.castView(view, R.id.settings_version, "field 'versionText'");
    // Rows without a field are looked up only to attach a listener; the view reference is not
    // kept.
    view = finder.findRequiredView(source, R.id.settings_sound_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction1(this, target));
    view = finder.findRequiredView(source, R.id.settings_notification_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction2(this, target));
    // The three switch rows of the wallpaper go to onViewClicked the same way.
    view = finder.findRequiredView(source, R.id.settings_auto_play_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction1(this, target));
    view = finder.findRequiredView(source, R.id.settings_pause_on_lock_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction1(this, target));
    view = finder.findRequiredView(source, R.id.settings_double_tap_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction1(this, target));
    // The series, my-video, subscribe, live wallpaper, cache, update and logout rows each get a
    // listener class of their own.
    view = finder.findRequiredView(source, R.id.settings_series_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction3(this, target));
    view = finder.findRequiredView(source, R.id.settings_my_video_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction4(this, target));
    view = finder.findRequiredView(source, R.id.settings_my_subscribe_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction5(this, target));
    view = finder.findRequiredView(source, R.id.settings_live_wallpaper_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction6(this, target));
    view = finder.findRequiredView(source, R.id.settings_clear_cache_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction7(this, target));
    view = finder.findRequiredView(source, R.id.settings_update_layout, "method 'onViewClicked'");
    view.setOnClickListener(new SettingsViewClickAction8(this, target));
    // One lookup serves both roles: the view is stored as logoutView and also receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.settings_logout, "field 'logoutView' and method 'onViewClicked'");
    target.logoutView = finder.castView(view, R.id.settings_logout, "field 'logoutView'");
    view.setOnClickListener(new SettingsViewClickAction9(this, target));
  }

  /**
   * Row listeners set in bind are not removed here; only the stored fields go back to null.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.soundCheck = null;
    target.notificationCheck = null;
    target.autoPlayCheck = null;
    target.pauseOnLockCheck = null;
    target.doubleTapCheck = null;
    target.cacheSizeText = null;
    target.versionText = null;
    target.logoutView = null;
  }
}
