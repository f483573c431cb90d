/*
 * Delivers the outcome of FetchWallpapersTask's request to its DataCallback, then schedules a
 * ResetFlagTask through AppContext.postDelayed with a delay of 1200.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.model.AccessFlags;

class FetchWallpapersResultTask implements Runnable {
    final PagedList result;
    final FetchWallpapersTask fetchTask;

    FetchWallpapersResultTask(FetchWallpapersTask fetchWallpapersTask, PagedList pagedList) {
        this.fetchTask = fetchWallpapersTask;
		this.result = pagedList;
    }

    public void run() {
        // A null list or an unsuccessful page state goes to onProgress as an error code, -1 when
        // there is no list at all.
        if (this.result == null || !this.result.getPageState().isSuccess()) {
            if (this.fetchTask.callback != null) {
        		this.fetchTask.callback.onProgress(this.result == null ? -1 : this.result.getPageState().getResultCode());
        	}
        } else {
            AccessFlags model = null;
            // An empty successful page still calls onResult, with null.
            if (!this.result.items.isEmpty()) {
                model = (AccessFlags) this.result.items.get(0);
            }
            if (this.fetchTask.callback != null) {
            	this.fetchTask.callback.onResult(model);
            }
        }
        AppContext.postDelayed(new ResetFlagTask(this), 1200);
    }
}
