/*
 * Holds a series as two parallel lists, where position i of items describes the video at position
 * i of files. The presenter finds entries by a resId_subId key, then reads files and sets states
 * by that same position.
 */
package com.dalneno.videopaper.widget.serias;

import android.content.Context;

import com.dalneno.corelib.model.VideoItem;

import java.util.ArrayList;

public class DefaultSeriesRepository implements SeriesRepository {

    PresenterHost presenter;
    Context context;
    ArrayList<SeriesItem> items = new ArrayList<SeriesItem>();
    ArrayList<VideoItem> files;
    private boolean useLocal = false;
    private String seriesId = "";

    public DefaultSeriesRepository(PresenterHost presenter, Context context, boolean useLocal, String seriesId) {
        this.presenter = presenter;
        this.context = context;
        this.useLocal = useLocal;
        this.seriesId = seriesId;
    }

    @Override
    public void setState(int index, VideoState.State state) {
        items.get(index).state = state;
    }

    @Override
    public SeriesItem findItem(String identification) {
        // Positions are scanned in order. An entry whose file has resId "a7" and subId 2 matches
        // "a7_2", and the first match wins, so a duplicate key returns the earlier entry.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            VideoItem file = files.get(i);
            String id = file.resId + "_" + file.subId;
            if (identification.equals(id)) {
                index = i;
                break;
            }
        }
        if (index == -1)
            return null;
        return items.get(index);
    }

    @Override
    public VideoItem getFile(int index) {
        return files.get(index);
    }

}
