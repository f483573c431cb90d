/*
 * Redraws the hot words on click. It passes the view's pending lists and its stored hotWordIndex
 * and hotWordPageEnd, so showHotWords works from the current position.
 */
package com.dalneno.videopaper.search;

import android.view.View;

class HotWordRefreshClickListener implements View.OnClickListener
{
	
	final SearchHotWordAndHistoryView hotWordView;

	HotWordRefreshClickListener(SearchHotWordAndHistoryView hotWordAndHistoryView)
	{
		super();
		this.hotWordView = hotWordAndHistoryView;
	}

	public void onClick(View view) 
	{
		hotWordView.showHotWords(hotWordView.pendingHotWords,hotWordView.pendingHistory, hotWordView.hotWordIndex,hotWordView.hotWordPageEnd);
	}
	
}
