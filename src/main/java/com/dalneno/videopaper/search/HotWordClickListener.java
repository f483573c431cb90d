/*
 * Starts a search for a tapped hot word. It reads the word from the tapped TextView and tells the
 * parent to switch to the search view with that query.
 */
package com.dalneno.videopaper.search;

import android.view.View;
import android.widget.TextView;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;

class HotWordClickListener implements View.OnClickListener
{
	final SearchHotWordAndHistoryView hotWordView;
	

	HotWordClickListener(SearchHotWordAndHistoryView hotWordAndHistoryView)
	{
		super();
		this.hotWordView = hotWordAndHistoryView;
	}


	public void onClick(View view) 
	{
		// Only TextView taps carry a word; any other view is ignored.
		if(view instanceof TextView) 
        {
        	Analytics.onEvent("SP00");
            String query = ((TextView)view).getText().toString();
            // Without a parent no search starts, but the second analytics event still fires.
            if(hotWordView.parent != null) 
            {
                hotWordView.parent.switchModeWithQuery(SearchViewParent.SEARCH_VIEW, query);
            }
            
            AnalyticsAgent.onEvent(hotWordView.context, 22800005, "rc");
        }        
	}
	
	
}
