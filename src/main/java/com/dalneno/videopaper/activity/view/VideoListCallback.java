package com.dalneno.videopaper.activity.view;

import java.util.ArrayList;

import com.dalneno.corelib.model.VideoItem;

public interface VideoListCallback {

    void onVideosLoaded(ArrayList<VideoItem> items);

    void onEmpty();
}
