/*
 * Orders history items by beginTime, newest first.
 */
package com.dalneno.videopaper.publish.presenter;

import com.dalneno.videopaper.publish.adapter.PublishHistoryItem;

import java.util.Comparator;

class TaskTimeComparator implements Comparator {
	final PublishHistoryPresenter presenter;
	
	TaskTimeComparator(PublishHistoryPresenter presenter){
		this.presenter = presenter;
	}
	
	public int compare(Object o1, Object o2) {  
		PublishHistoryItem p1 = (PublishHistoryItem) o1;  
		PublishHistoryItem p2 = (PublishHistoryItem) o2;  
		return this.compareByBeginTime(p1, p2);  
	}  
	
	public int compareByBeginTime(PublishHistoryItem o1, PublishHistoryItem o2){
		// Larger beginTime sorts earlier. For example, comparing 200 with 100 returns -1, so the
		// 200 item comes first.
		return o1.beginTime < o2.beginTime ? 1 : (o1.beginTime == o2.beginTime ? 0 : -1);
	}
}
