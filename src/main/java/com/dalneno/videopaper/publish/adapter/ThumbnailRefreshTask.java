/*
 * Rebinds the row recorded in item.position, running on the handler it was posted to.
 */
package com.dalneno.videopaper.publish.adapter;

class ThumbnailRefreshTask implements Runnable {
	final ThumbnailLoadTask task;
	
	ThumbnailRefreshTask(ThumbnailLoadTask task){
		this.task = task;
	}
	
	public void run(){
		task.adapter.notifyItemChanged(task.item.position);
	}
}
