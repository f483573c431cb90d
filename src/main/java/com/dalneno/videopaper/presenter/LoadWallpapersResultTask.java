/*
 * Posted by LoadWallpapersTask with the fetched list; run checks that the list exists, succeeded
 * and is non-empty before reading its first item.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.api.http.PagedList;

class LoadWallpapersResultTask implements Runnable {
    final PagedList result;
    final LoadWallpapersTask loadTask;

    LoadWallpapersResultTask(LoadWallpapersTask loadWallpapersTask, PagedList pagedList) {
        this.loadTask = loadWallpapersTask;
		this.result = pagedList;
    }

    public void run() {
        if (this.result != null && this.result.getPageState().isSuccess() && !this.result.items.isEmpty()) {
            this.result.items.get(0);
        }
    }
}
