/*
 * Advances the guide view's pulse animation by one frame for each message whose what is 0; other
 * codes are ignored. Each frame moves two radii and two alpha values back and forth between their
 * bounds and then invalidates the view. All counters and direction flags live on the view, so the
 * code that posts these messages sets the frame rate.
 */
package com.dalneno.corelib.widget;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {

    final VideoDetailGuideView view;

    AnimationHandler(VideoDetailGuideView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                try {
                    // 调整圈圈的大小
                    if (view.showTarget)
                        view.innerRadius += 2;
                    else
                        view.innerRadius -= 2;
                    // The direction flips only once a bound is reached or passed, so innerRadius
                    // bounces between baseRadius and auxRadius in steps of 2, and outerRadius
                    // bounces between pulseRadius and circleOffset the same way.
                    if (view.innerRadius >= view.auxRadius)
                        view.showTarget = false;
                    else if (view.innerRadius <= view.baseRadius)
                        view.showTarget = true;
                    if (view.showHand)
                        view.outerRadius += 2;
                    else
                        view.outerRadius -= 2;
                    if (view.outerRadius >= view.circleOffset)
                        view.showHand = false;
                    else if (view.outerRadius <= view.pulseRadius)
                        view.showHand = true;

                    if (!view.drawnOnce)
                        view.ringAlpha -= 13;
                    else
                        view.ringAlpha += 13;

                    // Clamping keeps ringAlpha within 0 to 255 although 255 is not a multiple of
                    // 13: rising from 0 reaches 247, then 260 is clamped to 255 and the direction
                    // turns downward.
                    if (view.ringAlpha <= 0) {
                        view.ringAlpha = 0;
                        view.drawnOnce = true;
                    } else if (view.ringAlpha >= 255) {
                        view.ringAlpha = 255;
                        view.drawnOnce = false;
                    }

                    if (!view.finished)
                        view.overlayAlpha -= 10;
                    else
                        view.overlayAlpha += 10;

                    // Same bounce for overlayAlpha in steps of 10: rising from 0 reaches 250, then
                    // 260 is clamped to 255; falling reaches 5, then -5 is clamped to 0.
                    if (view.overlayAlpha <= 0) {
                        view.overlayAlpha = 0;
                        view.finished = true;
                    } else if (view.overlayAlpha >= 255) {
                        view.overlayAlpha = 255;
                        view.finished = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Invalidation runs even when a step throws, so the view still redraws with the
                // values set so far.
                view.invalidate();

                break;
            default:
                break;
        }

    }
}
