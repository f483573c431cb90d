package com.dalneno.videopaper.activity;

import android.view.View;

class TagSubListDoubleTapListener implements View.OnClickListener {

    final TagSubListActivity activity;

    TagSubListDoubleTapListener(TagSubListActivity tagSubListActivity) {
        activity = tagSubListActivity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag holds the last click time. A second click within 300 ms scrolls to the top.
        Object isDoubleTag = v.getTag();
        if (isDoubleTag instanceof Long) {
            long timeStamp = (long) isDoubleTag;
            if (System.currentTimeMillis() - timeStamp < 300) {
                if (activity.recyclerView != null)
                    activity.recyclerView.scrollToPosition(0);
            }
        }
        // This is updated on every click, so a third quick click pairs with the second.
        v.setTag(System.currentTimeMillis());
    }
}
