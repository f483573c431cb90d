/*
 * Runs on the main thread after a successful follow. It finds the adapter entry with the same
 * record id and sets its retries field to 1, stopping at the first match.
 */
package com.dalneno.videopaper.search;

import com.dalneno.videopaper.stats.model.EventRecord;

class MarkFollowedRunnable implements Runnable
{
	
	final FollowRunnable task;
	

	MarkFollowedRunnable(FollowRunnable followRunnable)
	{
		super();
		task = followRunnable;
	}


	@Override
	public void run()
	{
		// Any exception during the scan, such as a null id or a wrong element type, is printed and
		// swallowed.
		try
        {
            if(task.parent.adapter.users != null && task.parent.adapter.users.size() > 0) 
            {
                for(int i = 0 ; i < task.parent.adapter.users.size() ; i ++){
                    EventRecord user = (EventRecord) task.parent.adapter.users.get(i);
                    // Compares the numeric values, not the Long objects.
                    if(task.parent.eventRecord.recordId.longValue() == user.recordId.longValue()){
                        user.retries = 1;
                        return;
                    }
                }
            }
            
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }	
	}
	
	

}
