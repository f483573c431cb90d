/*
 * Connects the five view fields of PersonalCenterCommonVideoListView to its inflated layout for
 * ButterKnife. bind looks up each view by resource id with findRequiredView, casts it to the
 * field's type and assigns it, and unbind nulls the same fields. A missing id or a view of the
 * wrong type makes bind fail with a message naming the field.
 */
package com.dalneno.videopaper.personalcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class PersonalCenterCommonVideoListView$$ViewBinder<T extends com.dalneno.videopaper.personalcenter.PersonalCenterCommonVideoListView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs when the view calls ButterKnife.bind(this) after its layout has been added, so the
        // views are found among its children.
        target.gotoLoginTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.personal_center_goto_login, "field 'gotoLoginTv'"),
                R.id.personal_center_goto_login, "field 'gotoLoginTv'");
        target.videoNodataView = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.personal_center_video_nodata_view, "field 'videoNodataView'"),
                R.id.personal_center_video_nodata_view, "field 'videoNodataView'");
        target.videoNodataUnLogin = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.personal_center_video_nodata_unlogin, "field 'videoNodataUnLogin'"),
                R.id.personal_center_video_nodata_unlogin, "field 'videoNodataUnLogin'");
        target.videoThumGridview = (RecyclerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.personal_center_video_thum_recycler_gridview, "field 'videoThumGridview'"),
                R.id.personal_center_video_thum_recycler_gridview, "field 'videoThumGridview'");
        target.unloginTipTv = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.personal_center_video_unlogin_tip, "field 'unloginTipTv'"),
                R.id.personal_center_video_unlogin_tip, "field 'unloginTipTv'");
    }

    @Override
    public void unbind(T target) {
        // Counterpart of bind: after this, any use of these fields hits null.
        target.gotoLoginTv = null;
        target.videoNodataView = null;
        target.videoNodataUnLogin = null;
        target.videoThumGridview = null;
        target.unloginTipTv = null;
    }
}
