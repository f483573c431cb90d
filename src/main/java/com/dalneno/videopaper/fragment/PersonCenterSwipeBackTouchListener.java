/*
 * Closes the hosting activity on a rightward swipe: the x position at touch-down is kept, and at
 * release or cancel a move of more than 10dp to the right finishes the activity when the fragment
 * has one and its fromActivity flag is set.
 */
package com.dalneno.videopaper.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dalneno.corelib.util.DensityUtil;

class PersonCenterSwipeBackTouchListener implements View.OnTouchListener{
    private float downX;
    final PersonCenterFragment fragment;

    PersonCenterSwipeBackTouchListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                if(upX - downX > DensityUtil.dip2px(fragment.getContext(), 10.0F) && fragment.activity != null && fragment.fromActivity){
                    fragment.activity.finish();
                }
                break;
            default:
                break;
        }
        // Returns true for every event, so this view consumes the whole gesture.
        return true;
    }
}
