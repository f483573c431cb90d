/*
 * bind fills the activity's eight view fields from the layout and unbind nulls the same eight, so
 * both methods must list the same fields in step.
 */
package com.dalneno.videopaper.publish.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

/**
 * Butter Knife ViewBinder for PublishHistoryActivity. Each field is looked up by id and must exist, or binding
 * fails with a message naming the field.
 */
public class PublishHistoryActivity$$ViewBinder<T extends PublishHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_right_menu, "field 'rightMenu'");
    // rightMenu, title, loadStateView and recyclerView are cast to their declared types; the other
    // four are plain Views.
    target.rightMenu = finder.castView(view, R.id.common_right_menu, "field 'rightMenu'");
    view = finder.findRequiredView(source, R.id.common_title, "field 'title'");
    target.title = finder.castView(view, R.id.common_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.common_go_back, "field 'goBack'");
    // The common_ ids are also bound by other binders here, each in its own layout.
    target.goBack = view;
    view = finder.findRequiredView(source, R.id.load_state_view, "field 'loadStateView'");
    target.loadStateView = finder.castView(view, R.id.load_state_view, "field 'loadStateView'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.history_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.bottom_panel, "field 'bottomPanel'");
    target.bottomPanel = view;
    // The cancel id is also bound by the dialog binder; each lookup searches only this binder's
    // own source, so the two do not clash.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = view;
    view = finder.findRequiredView(source, R.id.confirm_delete, "field 'confirmDelete'");
    target.confirmDelete = view;
  }

  @Override
  public void unbind(T target) {
    // Clears all eight fields bind set.
    target.rightMenu = null;
    target.title = null;
    target.goBack = null;
    target.loadStateView = null;
    target.recyclerView = null;
    target.bottomPanel = null;
    target.cancel = null;
    target.confirmDelete = null;
  }
}
