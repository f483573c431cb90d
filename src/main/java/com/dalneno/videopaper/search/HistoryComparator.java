/*
 * Orders search history items by timestamp, newest first. Its raw compare casts both arguments to
 * HistoryItem.
 */
package com.dalneno.videopaper.search;

import java.util.Comparator;

class HistoryComparator implements Comparator
{
	
	
	private final SearchHistoryManager manager;

	HistoryComparator(SearchHistoryManager historyManager)
	{
		super();
		this.manager = historyManager;
	}

	public int compare(Object obj1, Object obj2) 
    {
        return compareTimestamps((SearchHistoryManager.HistoryItem)obj1, (SearchHistoryManager.HistoryItem)obj2);
    }   
	
	 // newest first
	 public int compareTimestamps(SearchHistoryManager.HistoryItem item1, SearchHistoryManager.HistoryItem item2) 
	 {
	        // With timestamps 100 and 200, item1 (100) returns 1, so it sorts after the newer
	        // item.
	        if(item1.timestamp < item2.timestamp) return 1;
	        else if(item1.timestamp > item2.timestamp) return -1;
	        else return 0;
	 }
 

}
