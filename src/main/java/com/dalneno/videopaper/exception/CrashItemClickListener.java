/*
 * Opens LocalExceptionDetailActivity for the tapped row and passes the crash file's full name in
 * the "filename" extra, which the detail screen reads to load the file.
 */
package com.dalneno.videopaper.exception;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalneno.corelib.util.ActivityJumpUtils;

class CrashItemClickListener implements AdapterView.OnItemClickListener {
	final LocalExceptionListActivity activity;

	CrashItemClickListener(LocalExceptionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, LocalExceptionDetailActivity.class);
		// The position indexes crashFiles directly, which matches the rows because the adapter
		// serves that same list in order.
		intent.putExtra("filename", activity.crashFiles.get(position).fileName);
		ActivityJumpUtils.startActivity(activity, intent);
	}
}
