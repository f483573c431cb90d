/*
 * Tracks scrolling of the hot list. Each vertical delta goes to the optional position listener,
 * and a screen-sized page number is derived from the first visible item. An "HP" event is logged
 * when that number changes, and then the position is reported to the fragment. Scroll state
 * changes are not forwarded here.
 */
package com.dalneno.videopaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class HotScrollListener extends RecyclerView.OnScrollListener {

    final HotFragment fragment;

    HotScrollListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.positionListener != null) {
            fragment.positionListener.onSelected(dy);
        }
        int position = fragment.layoutManager.findFirstVisibleItemPosition();
        View topView = fragment.layoutManager.findViewByPosition(position);
        // An empty or not yet laid out list has no first view and no height to divide by.
        if (topView == null || recyclerView.getHeight() == 0) {
            return;
        }
        int viewHeight = topView.getHeight();
        int viewTop = topView.getTop();
        // For example, position 5, item height 300, top -100 and list height 1000 give
        // (2*300+100)/1000 = 0, which is logged once as HP00 until the page changes.
        int pos = (position / 2 * viewHeight - viewTop) / recyclerView.getHeight();
        if (fragment.lastPosition != pos) {
            fragment.lastPosition = pos;
            Analytics.onEvent(pos < 10 ? "HP0" + pos : "HP" + pos);
        }
        fragment.reportPosition(fragment.layoutManager, recyclerView);
    }
}
