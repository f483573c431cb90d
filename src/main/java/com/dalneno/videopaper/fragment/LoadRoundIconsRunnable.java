package com.dalneno.videopaper.fragment;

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
        // The large and small icon get the same avatarUrl with the round icon options, so the two
        // always match.
        com.a.a.b.d_2.a().a(userInfo.avatarUrl, owner.fragment.userIcon, ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
        com.a.a.b.d_2.a().a(userInfo.avatarUrl, owner.fragment.userIconSmall,
                ImageOptions.VIDEO_ROUND_ICON_OPTIONS);
    }
}
