/*
 * Confirm handler of a native list dialog. It hands the chosen resource's keys to
 * VideoMediaHelper.containsVideo and then refreshes the list adapter.
 */
package com.dalneno.videopaper.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dalneno.corelib.model.Resource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.player.VideoMediaHelper;

class NativeListDeleteListener implements DialogInterface.OnClickListener {
    final NativeListActivity activity;
    final Resource item;
    NativeListDeleteListener(NativeListActivity activity, Resource item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A type of 2 is passed as true, any other type as false.
        if (item instanceof VideoItem) {
            // Video items supply vid and identifier; other resources put title and cover URL in
            // the same argument slots.
            VideoItem video = (VideoItem) item;
            VideoMediaHelper.containsVideo(video.vid, video.identifier, video.resType == 2);
        } else {
            VideoMediaHelper.containsVideo(item.title, item.coverUrl, item.resourceType == 2);
        }
        // The helper's return value is not used; the adapter is refreshed with a null bundle after
        // every confirm.
        activity.adapter.refresh((Bundle) null);
    }
}
