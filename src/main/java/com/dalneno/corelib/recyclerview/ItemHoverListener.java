/*
 * Passes hover events on item views to the adapter's hover listener, looked up per event. With
 * none set it returns false and the event is not consumed.
 */
package com.dalneno.corelib.recyclerview;

import android.view.MotionEvent;
import android.view.View;

class ItemHoverListener implements View.OnHoverListener {
    final BaseRecyclerAdapter adapter;
    ItemHoverListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        return adapter.onItemHoverListener != null && adapter.onItemHoverListener.onHover(view, motionEvent);
    }
}
