/*
 * Connects FollowerListActivity's view fields to its layout for ButterKnife. bind finds each view
 * by resource id in the source, casts it to the field's type and stores it on the target, and
 * unbind sets the same fields back to null. Every lookup uses findRequiredView, so a layout
 * lacking any of these ids makes bind fail with a message naming the field instead of leaving that
 * field null.
 */
package com.dalneno.videopaper.personalcenter;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class FollowerListActivity$$ViewBinder<T extends com.dalneno.videopaper.personalcenter.FollowerListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The string argument only labels the field in the failure message; castView checks that
        // the found view fits the declared type.
        target.followerListView = (ListView) finder.castView(
                (View) finder.findRequiredView(source, R.id.follower_list, "field 'followerListView'"), R.id.follower_list,
                "field 'followerListView'");
        target.subscribeTipsLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.subscribe_tips_layout, "field 'subscribeTipsLayout'"),
                R.id.subscribe_tips_layout, "field 'subscribeTipsLayout'");
        target.followerListNodateLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.follower_list_nodate_layout, "field 'followerListNodateLayout'"),
                R.id.follower_list_nodate_layout, "field 'followerListNodateLayout'");
        target.toolbar = (Toolbar) finder.castView(
                (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // toolbarSeparator is declared as a plain View, so no cast is needed.
        target.toolbarSeparator = (View) finder.findRequiredView(source, R.id.toolbar_separator, "field 'toolbarSeparator'");
        target.appbar = (AppBarLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'"), R.id.appbar, "field 'appbar'");
        target.listEmptyTip = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.list_empty_tip, "field 'listEmptyTip'"), R.id.list_empty_tip,
                "field 'listEmptyTip'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the activity stops holding its views after unbinding.
        target.followerListView = null;
        target.subscribeTipsLayout = null;
        target.followerListNodateLayout = null;
        target.toolbar = null;
        target.toolbarSeparator = null;
        target.appbar = null;
        target.listEmptyTip = null;
    }
}
