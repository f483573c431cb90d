/*
 * Handles a pull-to-refresh on category content. With no network it shows a toast and stops the
 * spinner itself; otherwise it asks the adapter to reload with the fragment's arguments bundle.
 */
package com.dalneno.videopaper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.videopaper.R;

class CategoryContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final CategoryContentFragment fragment;

	CategoryContentRefreshListener(CategoryContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (!DeviceUtils.isNetworkAvailable(fragment.getContext())) {
			Toast.makeText(fragment.getContext(), R.string.net_break_tip, Toast.LENGTH_SHORT).show();
			// No reload is started in this branch, so the spinner that the pull started is cleared
			// here.
			fragment.swipeRefreshLayout.setRefreshing(false);
		} else if (fragment.adapter != null) {
			fragment.adapter.refresh(fragment.arguments);
		}
	}
}
