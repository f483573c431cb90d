/*
 * Forwards scroll events from the follow feed to the optional position listener. On each scroll
 * step it also works out a screen-sized page number from the first visible item. When that number
 * differs from tab.lastPosition it logs an "FP" analytics event, and then it calls
 * tab.reportPosition.
 */
package com.dalneno.videopaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class FollowTabScrollListener extends RecyclerView.OnScrollListener {

	final FollowTab tab;

	FollowTabScrollListener(FollowTab tab) {
		this.tab = tab;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (tab.positionListener != null) {
			tab.positionListener.onUnselected(newState);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (tab.positionListener != null) {
			tab.positionListener.onSelected(dy);
		}
		int position = tab.layoutManager.findFirstVisibleItemPosition();
		// -1 is RecyclerView.NO_POSITION, which the layout manager returns when no item is
		// visible.
		if (position != -1) {
			View topView = tab.layoutManager.findViewByPosition(position);
			int viewHeight = topView.getHeight();
			int viewTop = topView.getTop();
			// Uses integer math. For example, position 9, item height 300, top -100 and list
			// height 1000 give (4*300+100)/1000 = 1, which is logged as FP01; a page of 12 is
			// logged as FP12.
			int pos = (position / 2 * viewHeight - viewTop)
					/ recyclerView.getHeight();
			if (tab.lastPosition != pos) {
				tab.lastPosition = pos;
				Analytics
						.onEvent(pos < 10 ? "FP0" + pos
								: "FP" + pos);
			}
			tab.reportPosition(tab.layoutManager, recyclerView);
		}
	}
}
