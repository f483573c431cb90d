/*
 * Main-thread step run after a failed follow. It shows the follow button again and hides the
 * already-followed one.
 */
package com.dalneno.videopaper.search;

import android.view.View;

class ResetFollowButtonRunnable implements Runnable
{
	
	final FollowRunnable task;

	ResetFollowButtonRunnable(FollowRunnable followRunnable)
	{
		super();
		task = followRunnable;
	}

	@Override
	public void run()
	{
                    task.parent.holder.followButton.setVisibility(View.VISIBLE);
                    task.parent.holder.alreadyFollowButton.setVisibility(View.GONE);
	}
	
}
