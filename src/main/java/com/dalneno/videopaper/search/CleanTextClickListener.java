/*
 * Empties the parent's search field on click, which also fires the text watcher attached to that
 * field.
 */
package com.dalneno.videopaper.search;

import android.view.View;

class CleanTextClickListener implements View.OnClickListener
{
	final SearchViewParent parent;
	

	CleanTextClickListener(SearchViewParent parent2)
	{
		super();
		this.parent = parent2;
	}
	public void onClick(View view) 
    {
		parent.searchEdittext.setText("");
    }
	
}
