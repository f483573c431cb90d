package com.dalneno.videopaper.fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.account.login.model.OtherUserInfo;
import com.dalneno.corelib.util.image.ImageOptions;

class LoadRoundIconsRunnable implements Runnable {
    final PersonCenterUserInfoLoadTask owner;
    final OtherUserInfo userInfo;

    LoadRoundIconsRunnable(PersonCenterUserInfoLoadTask personCenterUserInfoLoadTask, OtherUserInfo otherUserInfo) {
        owner = personCenterUserInfoLoadTask;
        userInfo = otherUserInfo;
    }

    @Override
    public void run() {
        // The large and small icon get the same head image URL with the round icon options, so the two
        // always match.
        ImageLoader.getInstance().displayImage(userInfo.faceIcon, owner.fragment.userIcon, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
        ImageLoader.getInstance().displayImage(userInfo.faceIcon, owner.fragment.userIconSmall,
                ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
    }
}
