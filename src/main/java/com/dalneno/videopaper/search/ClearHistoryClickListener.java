/*
 * Wipes the stored search history on click, then has the hot-word view redraw its history.
 */
package com.dalneno.videopaper.search;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener
{
 
	final SearchHotWordAndHistoryView hotWordView;
    
    ClearHistoryClickListener(SearchHotWordAndHistoryView hotWordAndHistoryView)
    {
        super();
        this.hotWordView = hotWordAndHistoryView;
    }
    
    public void onClick(View view) 
    {
        SearchHistoryManager.getInstance().clearHistory(hotWordView.getContext());
        // The refresh has to come after clearing, so the view re-reads the now empty preferences.
        hotWordView.refreshHistory();
    }	
	
}
