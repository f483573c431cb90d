/*
 * Copies references to the fragment's layout views into its package-visible fields, and clears
 * them again. ButterKnife calls bind with the inflated layout as source, as
 * PersonCenterFragment.onCreateView does. Each pair of lines looks up one view by resource id,
 * then casts it to the type of the field it is assigned to. unbind sets the same 29 fields back to
 * null, so the fragment keeps no view references once the binding is released. Both methods cover
 * the same field set, so a field added to one must be added to the other.
 */
package com.dalneno.videopaper.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalneno.corelib.widget.FollowScribeGuideViewPersonCenter;
import com.dalneno.videopaper.R;

/**
 * The type parameter lets one binder serve PersonCenterFragment and any subclass, because only
 * fields declared in PersonCenterFragment are written.
 */
public class PersonCenterFragment$$ViewBinder<T extends PersonCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only carries the found view into the cast on
        // the next line.
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // source. A layout missing any of these ids therefore cannot be bound, and because the
        // lookups run in field order, the first missing id is the one reported.
        view = finder.findRequiredView(source, R.id.activity_person_rl, "field 'personCenterRl'");
        // castView takes its result type from the field being assigned, so a view of the wrong
        // class fails here, with the same field description, rather than later when the field is
        // used.
        target.personCenterRl = finder.castView(view, R.id.activity_person_rl, "field 'personCenterRl'");
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.head_and_subscrib_rl, "field 'headAndSubscribeRl'");
        target.headAndSubscribeRl = finder.castView(view, R.id.head_and_subscrib_rl, "field 'headAndSubscribeRl'");
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
        target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
        target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
        view = finder.findRequiredView(source, R.id.persoal_center_follower, "field 'personalCenterFollower'");
        target.personalCenterFollower = finder.castView(view, R.id.persoal_center_follower, "field 'personalCenterFollower'");
        view = finder.findRequiredView(source, R.id.persoal_center_follow_with_interest, "field 'getPersonalCenterFollowWithInterest'");
        target.getPersonalCenterFollowWithInterest = finder.castView(view, R.id.persoal_center_follow_with_interest, "field 'getPersonalCenterFollowWithInterest'");
        view = finder.findRequiredView(source, R.id.user_sign, "field 'userSign'");
        target.userSign = finder.castView(view, R.id.user_sign, "field 'userSign'");
        view = finder.findRequiredView(source, R.id.name_sex_ll, "field 'nickNameSex'");
        target.nickNameSex = finder.castView(view, R.id.name_sex_ll, "field 'nickNameSex'");
        view = finder.findRequiredView(source, R.id.activity_my_setting, "field 'setttingIv'");
        target.setttingIv = finder.castView(view, R.id.activity_my_setting, "field 'setttingIv'");
        view = finder.findRequiredView(source, R.id.edit_user_info_btn, "field 'editUserInfoBtn'");
        target.editUserInfoBtn = finder.castView(view, R.id.edit_user_info_btn, "field 'editUserInfoBtn'");
        view = finder.findRequiredView(source, R.id.personal_center_more_btn, "field 'moreBtn'");
        target.moreBtn = finder.castView(view, R.id.personal_center_more_btn, "field 'moreBtn'");
        view = finder.findRequiredView(source, R.id.personal_center_follower_list_subscribe_btn, "field 'subscribeBtn'");
        target.subscribeBtn = finder.castView(view, R.id.personal_center_follower_list_subscribe_btn, "field 'subscribeBtn'");
        view = finder.findRequiredView(source, R.id.personal_center_shot_video_tip, "field 'shotVideoTipIv'");
        target.shotVideoTipIv = finder.castView(view, R.id.personal_center_shot_video_tip, "field 'shotVideoTipIv'");
        view = finder.findRequiredView(source, R.id.persoal_center_tab_home, "field 'persoalCenterVideoTab'");
        target.persoalCenterVideoTab = finder.castView(view, R.id.persoal_center_tab_home, "field 'persoalCenterVideoTab'");
        view = finder.findRequiredView(source, R.id.persoal_center_vp_view, "field 'persoalCenterVideoViewPager'");
        target.persoalCenterVideoViewPager = finder.castView(view, R.id.persoal_center_vp_view, "field 'persoalCenterVideoViewPager'");
        view = finder.findRequiredView(source, R.id.personal_center_toolbar_userinfo, "field 'toolbarUserinfoLayout'");
        target.toolbarUserinfoLayout = finder.castView(view, R.id.personal_center_toolbar_userinfo, "field 'toolbarUserinfoLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.user_icon_small, "field 'userIconSmall'");
        target.userIconSmall = finder.castView(view, R.id.user_icon_small, "field 'userIconSmall'");
        view = finder.findRequiredView(source, R.id.user_name_small, "field 'userNameSmall'");
        target.userNameSmall = finder.castView(view, R.id.user_name_small, "field 'userNameSmall'");
        view = finder.findRequiredView(source, R.id.personal_center_appbarlayout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.personal_center_appbarlayout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.personal_center_toolbar_split_line, "field 'toolbarSplitLine'");
        target.toolbarSplitLine = finder.castView(view, R.id.personal_center_toolbar_split_line, "field 'toolbarSplitLine'");
        view = finder.findRequiredView(source, R.id.personal_money_iv, "field 'personalMoneyIv'");
        target.personalMoneyIv = finder.castView(view, R.id.personal_money_iv, "field 'personalMoneyIv'");
        view = finder.findRequiredView(source, R.id.activity_person_unlogin_ll, "field 'personUnloginLl'");
        target.personUnloginLl = finder.castView(view, R.id.activity_person_unlogin_ll, "field 'personUnloginLl'");
        // This field is bound to the FollowScribeGuideViewVideoDetail id, and the view under that
        // id must be a FollowScribeGuideViewPersonCenter for the cast to succeed.
        view = finder.findRequiredView(source, R.id.FollowScribeGuideViewVideoDetail, "field 'followScribeGuideViewPersonCenter'");
        target.followScribeGuideViewPersonCenter = finder.castView(view, R.id.FollowScribeGuideViewVideoDetail, "field 'followScribeGuideViewPersonCenter'");
        view = finder.findRequiredView(source, R.id.activity_person_login_ll, "field 'personLoginInfoRl'");
        target.personLoginInfoRl = finder.castView(view, R.id.activity_person_login_ll, "field 'personLoginInfoRl'");
        view = finder.findRequiredView(source, R.id.activity_person_unlogin_rl, "field 'personUnLoginInfoRl'");
        target.personUnLoginInfoRl = finder.castView(view, R.id.activity_person_unlogin_rl, "field 'personUnLoginInfoRl'");
        view = finder.findRequiredView(source, R.id.activity_person_coordinatorlayout, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.activity_person_coordinatorlayout, "field 'coordinatorLayout'");
    }

    /**
     * After this runs, every bound field is null, so any code that touches these fields needs the
     * view to be bound again first.
     */
    @Override
    public void unbind(T target) {
        // Nulling a field only drops the fragment's reference; listeners already set on that view
        // stay attached to it.
        target.personCenterRl = null;
        target.backBtn = null;
        target.headAndSubscribeRl = null;
        target.userIcon = null;
        target.userName = null;
        target.userSex = null;
        target.personalCenterFollower = null;
        target.getPersonalCenterFollowWithInterest = null;
        target.userSign = null;
        target.nickNameSex = null;
        target.setttingIv = null;
        target.editUserInfoBtn = null;
        target.moreBtn = null;
        target.subscribeBtn = null;
        target.shotVideoTipIv = null;
        target.persoalCenterVideoTab = null;
        target.persoalCenterVideoViewPager = null;
        target.toolbarUserinfoLayout = null;
        target.toolbar = null;
        target.userIconSmall = null;
        target.userNameSmall = null;
        target.appBarLayout = null;
        target.toolbarSplitLine = null;
        target.personalMoneyIv = null;
        target.personUnloginLl = null;
        target.followScribeGuideViewPersonCenter = null;
        target.personLoginInfoRl = null;
        target.personUnLoginInfoRl = null;
        target.coordinatorLayout = null;
    }
}
