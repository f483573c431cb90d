/*
 * Main-thread step that shows the freshly loaded hot words, starting at index 0 with page end 0.
 */
package com.dalneno.videopaper.search;

class ShowHotWordsRunnable implements Runnable
{
	
	final LoadHotWordsRunnable task;
	
	ShowHotWordsRunnable(LoadHotWordsRunnable loadHotWordsRunnable)
	{
		super();
		task = loadHotWordsRunnable;
	}

	public void run() 
	{
		task.hotWordView.showHotWords(task.hotWordView.pendingHotWords,
				task.hotWordView.pendingHistory, 0, 0);				
	}
	
}
