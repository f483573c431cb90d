/*
 * Starts a search from the header button using the field's current text.
 */
package com.dalneno.videopaper.search;

import android.text.TextUtils;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class SearchClickListener implements View.OnClickListener
{
	
	final SearchViewParent parent;
	
	
    SearchClickListener(SearchViewParent parent2)
    {
        super();
        this.parent = parent2;
    }

    public void onClick(View view) 
    {
        String query = parent.searchEdittext.getText().toString();
        // An empty query does nothing: no analytics and no mode switch.
        if(!TextUtils.isEmpty(query)) 
        {
        	Analytics.onEvent("SP01");
            parent.switchModeWithQuery(SearchViewParent.SEARCH_VIEW, query);
        }
    }
	
}
