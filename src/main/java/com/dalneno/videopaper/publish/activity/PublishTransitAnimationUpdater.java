/*
 * Drives the transit page's entrance on each animation frame. The animated value sets both the
 * slide offset and the opacity of the two publish buttons, the close button and, with showGuide,
 * the tips, while the background only fades. The root view is invalidated after each frame so it
 * redraws.
 */
package com.dalneno.videopaper.publish.activity;

import android.animation.ValueAnimator;

/**
 * 动画更新处理
 */
class PublishTransitAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    final PublishTransitActivity transitActivity;

    PublishTransitAnimationUpdater(final PublishTransitActivity publishTransitActivity) {
        this.transitActivity = publishTransitActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float value = (Float) animation.getAnimatedValue();
        // The offset is animationDistance times (1 - value): at 0 a view sits the full distance
        // away, at 0.5 halfway, and at 1 in its laid-out place.
        transitActivity.btnPublishLocal.setTranslationY(PublishTransitActivity.animationDistance * (1 - value));
        transitActivity.btnPublishNet.setTranslationY(PublishTransitActivity.animationDistance * (1 - value));
        if (transitActivity.showGuide) {
            transitActivity.tips.setTranslationY(PublishTransitActivity.animationDistance * (1 - value));
        }
        transitActivity.btnClose.setTranslationY(PublishTransitActivity.animationDistance * (1 - value));

        transitActivity.btnPublishLocal.setAlpha(value);
        transitActivity.btnPublishNet.setAlpha(value);
        if (transitActivity.showGuide) {
            transitActivity.tips.setAlpha(value);
        }
        transitActivity.btnClose.setAlpha(value);


        transitActivity.bgView.setAlpha(value);

        transitActivity.publicRootView.invalidate();
    }

}
