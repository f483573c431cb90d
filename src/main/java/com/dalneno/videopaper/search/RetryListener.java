/*
 * Load-more callback for video results; each call asks the adapter for its next page with a null
 * Bundle.
 */
package com.dalneno.videopaper.search;

import android.os.Bundle;

import com.dalneno.corelib.recyclerview.OnLoadMoreListener;

class RetryListener implements OnLoadMoreListener
{

	final SearchVideoResultView view;
	
    RetryListener(SearchVideoResultView searchVideoResultView)
    {
        super();
        this.view = searchVideoResultView;
    }

    @Override
    public void onLoadMore() 
    {
    	view.adapter.loadNextPage((Bundle) null);
    }
	
}
