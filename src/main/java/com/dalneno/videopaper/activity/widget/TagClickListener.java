/*
 * Forwards a click on a tag view to the group's item click listener, passing the view's tag as the
 * item index.
 */
package com.dalneno.videopaper.activity.widget;

import android.view.View;

class TagClickListener implements View.OnClickListener {
        final MultipleTextViewGroup group;
        TagClickListener(MultipleTextViewGroup group){
            this.group = group;
        }
        @Override
        public void onClick(View v) {
            if (group.itemClickListener != null) {
                MultipleTextViewGroup.ItemClickListener clickListener = group.itemClickListener;
                // The clicked view's tag must hold an Integer, and the unboxing throws if it is
                // null or another type.
                clickListener.onItemClick(((Integer) v.getTag()).intValue());
            }
        }
    }
