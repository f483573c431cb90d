/*
 * Handles the follow button on a user search row. Tapping your own entry opens that row instead.
 * When logged out, the user is sent to login, with a toast first if there is no network. Otherwise
 * the follow request runs in the background, and the buttons are swapped at once.
 */
package com.dalneno.videopaper.search;

import android.view.View;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.stats.model.EventRecord;

class FollowClickListener implements View.OnClickListener
{

	final SearchUserAdapter adapter;
	final EventRecord eventRecord;
	final SearchUserAdapter.UserViewHolder holder;

	FollowClickListener(SearchUserAdapter searchUserAdapter, EventRecord eventRecord,
			SearchUserAdapter.UserViewHolder userViewHolder)
	{
		super();
		this.adapter = searchUserAdapter;
		this.eventRecord = eventRecord;
		this.holder = userViewHolder;
	}

	public void onClick(View view)
	{
		// the user's own entry opens the profile instead
		if(eventRecord.recordId == LoginManager.getInstance().getUserId(AppContext.getContext()) )
        {
            holder.rootView.performClick();
            return;
        }

        if(!LoginManager.getInstance().isLoggedIn()) 
        {
            // Login is still started when offline; the toast only warns.
            if(!DeviceUtils.isNetworkAvailable(AppContext.getContext())) 
            {
                ToastUtils.showToast(AppContext.getContext().getString(R.string.personal_center_no_network));
            }
            LoginHelper.login(AppContext.getActivity());
            return;
        }

        // The buttons switch before the request finishes. FollowRunnable later swaps them back
        // through ResetFollowButtonRunnable if the follow fails.
        TaskExecutor.execute(new FollowRunnable(this));
        holder.followButton.setVisibility(View.GONE);
        holder.alreadyFollowButton.setVisibility(View.VISIBLE);			
	}

}
