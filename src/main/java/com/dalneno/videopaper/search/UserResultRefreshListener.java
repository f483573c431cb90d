/*
 * Pull-to-refresh on user results just calls the view's loadUsers.
 */
package com.dalneno.videopaper.search;

import android.support.v4.widget.SwipeRefreshLayout;

class UserResultRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	
	final SearchUserResultView view;
	
	UserResultRefreshListener(SearchUserResultView searchUserResultView)
	{
		super();
		view = searchUserResultView;
	}

	@Override
	public void onRefresh()
	{
		view.loadUsers();
	}

}
