/*
 * Makes the keyboard's search action behave like a tap on the parent's search button. Every other
 * editor action passes through untouched.
 */
package com.dalneno.videopaper.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{
	
	final SearchViewParent parent;
	
    EditorActionListener(SearchViewParent searchViewParent)
    {
        super();
        this.parent = searchViewParent;
    }
    
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent event) 
    {
    	if(actionId == EditorInfo.IME_ACTION_SEARCH) 
    	{
            parent.searchBtn.performClick();
        } 
    	
        // Returning false does not consume the event, so the default handling still runs.
        return false;
    }
	
	
}
