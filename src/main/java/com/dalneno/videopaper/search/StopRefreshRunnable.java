/*
 * Main-thread step that stops the video results' refresh spinner, skipping it when that layout is
 * null.
 */
package com.dalneno.videopaper.search;

class StopRefreshRunnable implements Runnable
{
	
	final SearchVideoResultView resultView;

	StopRefreshRunnable(SearchVideoResultView searchVideoResultView)
	{
		super();
		this.resultView = searchVideoResultView;
	}
	
	public void run() 
	{
		if(resultView.swipeRefreshLayout != null)
        {
        	resultView.swipeRefreshLayout.setRefreshing(false);
        }
	}
	
}
