/*
 * Animation listener that keeps the smoke of PluginDownloadAnim looping: when the animation ends
 * it starts the same smokeAnimation on smokeView again, and start and repeat events are ignored.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.view.animation.Animation;

class SmokeAnimationListener implements Animation.AnimationListener {
    final PluginDownloadAnim owner;

    SmokeAnimationListener(PluginDownloadAnim pluginDownloadAnim) {
        this.owner = pluginDownloadAnim;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.smokeView.startAnimation(this.owner.smokeAnimation);// 重复播放
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
