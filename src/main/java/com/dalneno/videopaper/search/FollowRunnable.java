/*
 * Sends the follow request off the main thread. It posts a main-thread step that restores the
 * buttons on failure, or one that marks the user followed on success.
 */
package com.dalneno.videopaper.search;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.stats.MessageRepository;

class FollowRunnable implements Runnable
{
	
	final FollowClickListener parent;
	
	FollowRunnable(FollowClickListener followClickListener)
	{
		super();
		parent = followClickListener;
	}

	@Override
	public void run()
	{
		// The id is sent as its decimal string, so 42 becomes "42".
		if(!MessageRepository.follow(AppContext.getActivity(), parent.eventRecord.recordId + ""))
        {
            AppContext.post(new ResetFollowButtonRunnable(this));
            return;
        }
        
        AppContext.post(new MarkFollowedRunnable(this));
	}
	
}
