/*
 * Main-thread step that ends the user list's refresh spinner. It shows the empty layout when the
 * adapter has no users and hides it otherwise.
 */
package com.dalneno.videopaper.search;

import android.view.View;

class ShowEmptyStateRunnable implements Runnable
{

	final LoadUsersRunnable task;
	
	ShowEmptyStateRunnable(LoadUsersRunnable loadUsersRunnable)
	{
		super();
		task = loadUsersRunnable;
	}

	@Override
	public void run()
	{
		task.view.refreshLayout.setRefreshing(false);
        if(task.view.adapter.getUsers().size() == 0) 
        {
        	task.view.emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
        	task.view.emptyLayout.setVisibility(View.GONE);
        }
        
	}

}
