/*
 * Once the group's parent has been laid out, this one-shot callback copies the parent's width onto
 * the group, re-runs the group's layout and then applies the labels it was given.
 */
package com.dalneno.videopaper.activity.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

 class GroupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final MultipleTextViewGroup group;
        final List  labels;

        GroupLayoutListener(MultipleTextViewGroup group, List  labels) {
            this.group = group;
            this.labels = labels;

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // Unregistering first makes the callback run only once, however many later layout
            // passes occur.
            group.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            group.parentWidth = ((ViewGroup) (group.getParent())).getWidth();
            group.layout();
            group.setLabels(labels);
        }
    }
