/*
 * On pull-to-refresh of the follow tab, shows a toast and stops the spinner when there is no
 * network. Otherwise it refreshes the adapter with a null arguments bundle.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

class FollowTabRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final FollowTab tab;

	FollowTabRefreshListener(FollowTab tab) {
		this.tab = tab;
	}

	@Override
	public void onRefresh() {
		if (!DeviceUtils.isNetworkAvailable(tab.getContext())) {
			ToastUtils.showToast(R.string.net_break_tip);
			// No refresh is started when offline, so the spinner is cleared here.
			tab.swipeRefreshLayout.setRefreshing(false);
		} else if (tab.adapter != null) {
			tab.adapter.refresh((Bundle) null);
		}
	}

}
