/*
 * Makes the edit-profile button visible and has HeadImageHelper load the head image into both the
 * large and the small user icon with the same call, so the two icons stay alike.
 */
package com.dalneno.videopaper.fragment;

import android.view.View;

import com.dalneno.videopaper.personalcenter.util.HeadImageHelper;

/**
 * 显示“编辑资料”按钮，并加载用户的icon
 */
class ShowEditButtonAndIconsRunnable implements Runnable{
    final PersonCenterUserInfoLoadTask owner;

    ShowEditButtonAndIconsRunnable(PersonCenterUserInfoLoadTask fragmentPersonCenterUserInfoLoadTask) {
        owner = fragmentPersonCenterUserInfoLoadTask;
    }

    @Override
    public void run() {
        owner.fragment.editUserInfoBtn.setVisibility(View.VISIBLE);
        HeadImageHelper.loadHeadImage(owner.fragment.getContext(), owner.fragment.userIcon);
        HeadImageHelper.loadHeadImage(owner.fragment.getContext(), owner.fragment.userIconSmall);
    }
}
