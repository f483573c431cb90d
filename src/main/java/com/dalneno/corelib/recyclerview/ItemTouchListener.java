/*
 * Passes touch events on item views to the adapter's touch listener, looked up per event. With
 * none set it returns false and the event is not consumed.
 */
package com.dalneno.corelib.recyclerview;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final BaseRecyclerAdapter adapter;

    ItemTouchListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return adapter.onItemTouchListener != null && adapter.onItemTouchListener.onTouch(view, motionEvent);
    }
}
