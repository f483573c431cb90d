/*
 * Keeps the error banner's fade-out from leaving it half faded. The banner is forced fully opaque
 * when the fade starts, and when the fade ends or is cancelled it is made INVISIBLE and reset to
 * full opacity. The INVISIBLE state matters because showError only fills the banner while it is
 * not VISIBLE.
 */
package com.dalneno.videopaper.publish.activity;

import android.animation.Animator;
import android.view.View;

/*
 * error info animation
 */
class ErrorInfoAnimatorListener implements Animator.AnimatorListener {

    final PublishUrlParseActivity urlParseActivity;

    ErrorInfoAnimatorListener(PublishUrlParseActivity publishUrlParseActivity) {
        this.urlParseActivity = publishUrlParseActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        urlParseActivity.vErrorInfo.setAlpha(1.0f);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        urlParseActivity.vErrorInfo.setVisibility(View.INVISIBLE);
        urlParseActivity.vErrorInfo.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        urlParseActivity.vErrorInfo.setVisibility(View.INVISIBLE);
        urlParseActivity.vErrorInfo.setAlpha(1.0f);
    }

}
