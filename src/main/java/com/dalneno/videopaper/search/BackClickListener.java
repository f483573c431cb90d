/*
 * Handles the search header's back button. It hides the soft keyboard first, then finishes the
 * host if that is a SearchActivity; otherwise it calls the parent's back callback if one is set.
 */
package com.dalneno.videopaper.search;

import android.view.View;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.activity.SearchActivity;

class BackClickListener implements View.OnClickListener
{
	final SearchViewParent parent;
	
    BackClickListener(SearchViewParent searchViewParent)
    {
        super();
        this.parent = searchViewParent;
    }
    
    public void onClick(View view) 
    {
    	ActivityJumpUtils.hideSoftInput(parent.searchEdittext);
        // When the host is not a SearchActivity and no callback is set, the click only hides the
        // keyboard.
        if(parent.getContext() instanceof SearchActivity) 
        {
            ((SearchActivity)parent.getContext()).finish();
        }  
        else if(parent.backListener != null) 
        {
            parent.backListener.onAction();
        }         
    }
	
}
