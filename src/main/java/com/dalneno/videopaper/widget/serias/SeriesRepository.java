/*
 * Contract for series storage: each entry has a position, a key lookup, a state and a video file.
 */
package com.dalneno.videopaper.widget.serias;

import com.dalneno.corelib.model.VideoItem;

public interface SeriesRepository {

	public class SeriesItem {
		int index;
		int progress;
		VideoState.State state;
		String path;
	}
	
	void setState(int index, VideoState.State state);


	VideoItem getFile(int index);

	SeriesItem findItem(String identification);
}
