/*
 * Runs off the main thread to fetch hot keywords when the network is up. Items with count 1 and a
 * non-empty url go to pendingHotWords; other items with a url go to pendingHistory. Every item
 * goes to defaultWords. Display is then posted to the view's handler.
 */
package com.dalneno.videopaper.search;

import android.text.TextUtils;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.api.VideoPaperApi;
import com.dalneno.videopaper.model.ResultItem;

class LoadHotWordsRunnable implements Runnable
{
	
	final SearchHotWordAndHistoryView hotWordView;

	LoadHotWordsRunnable(SearchHotWordAndHistoryView hotWordAndHistoryView)
	{
		super();
		this.hotWordView = hotWordAndHistoryView;
	}

	public void run() 
	{
		if(DeviceUtils.isNetworkAvailable(hotWordView.getContext())) 
        {
            PagedList pendingHotWordList = VideoPaperApi.loadHotKeywords();
            if (pendingHotWordList != null && pendingHotWordList.items != null && pendingHotWordList.items.size() > 0) 
            {
                // The three lists are cleared only when a non-empty response arrived, so a failed
                // or empty fetch keeps the earlier lists.
                hotWordView.defaultWords.clear();
                hotWordView.pendingHotWords.clear();
                hotWordView.pendingHistory.clear();
                for(int i = 0; i < pendingHotWordList.items.size();i ++)
                {
                	ResultItem item = (ResultItem) pendingHotWordList.items.get(i);
                	if(item.count == 1)//热词
                	{
                		if(!TextUtils.isEmpty(item.url))
                		{
                			hotWordView.pendingHotWords.add(item);
                		}
                	}
                	else
                	{
                		if(!TextUtils.isEmpty(item.url))
                		{
                			hotWordView.pendingHistory.add(item);
                		}
                	}
                	// Items with an empty url are still added here, even though they are left out
                	// of both pending lists.
                	hotWordView.defaultWords.add(item);
                }
                
                

            }
        }

        // This also runs when offline, so words loaded earlier are shown again; with nothing ever
        // loaded, nothing is posted.
        if(hotWordView.defaultWords.size() != 0) 
        {
            hotWordView.handler.post(new ShowHotWordsRunnable(this));

        }
		
	}
	
}
