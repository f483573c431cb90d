/*
 * Makes the transit page's buttons, background and, when showGuide is set, the tips view visible
 * as the entrance animation starts, so the fade and slide driven by the updater can be seen. Only
 * the start callback acts; end, cancel and repeat leave the views as they are.
 */
package com.dalneno.videopaper.publish.activity;

import android.animation.Animator;
import android.view.View;

/**
 * 出入场动画
 */
class PublishTransitAnimationListener implements Animator.AnimatorListener {

    final PublishTransitActivity transitActivity;

    PublishTransitAnimationListener(final PublishTransitActivity publishTransitActivity) {
        this.transitActivity = publishTransitActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        transitActivity.btnPublishLocal.setVisibility(View.VISIBLE);
        transitActivity.btnClose.setVisibility(View.VISIBLE);
        transitActivity.btnPublishNet.setVisibility(View.VISIBLE);
        transitActivity.bgView.setVisibility(View.VISIBLE);
        if (transitActivity.showGuide) {
            transitActivity.tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
