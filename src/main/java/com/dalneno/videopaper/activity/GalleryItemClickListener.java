/*
 * Handles taps on gallery list items by reading the item at the tapped position back from the
 * activity's adapter. An item whose resId is "camera" launches the system video-capture screen,
 * which writes to a new temp file whose path is stored in the activity's tempVideoPath field
 * first. Any other item is handed to the static GalleryImageActivity.onVideoItemSelected.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.FileUtils2;

import java.io.File;

/**
 * GalleryImageActivity item 点击监听器
 */
class GalleryItemClickListener implements OnItemClickListener {
    final GalleryImageActivity activity;

    /**
     * @param activity GalleryImageActivity
     */
    GalleryItemClickListener(GalleryImageActivity activity) {
        this.activity = activity;
    }

    /**
     * item 点击回调
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        VideoItem item = (VideoItem) activity.adapter.getItem(position);
        if (item != null) {
            // The constant is on the left, so a null resId falls through to the ordinary selection
            // branch instead of throwing.
            if ("camera".equals(item.resId)) {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE); // 启动视频捕捉activity
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                // The name is the current millisecond count plus .mp4 inside the temp video
                // directory, so each capture gets its own file.
                activity.tempVideoPath = AppConstants.SOURCE_TEMP_VIDEO_DIR + System.currentTimeMillis()
                        + ".mp4";
                FileUtils2.createDirectory(AppConstants.SOURCE_TEMP_VIDEO_DIR);
                // The camera app gets the file as a content URI of the app's FileProvider, with
                // leave to write it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", new File(activity.tempVideoPath)));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The capture result comes back to the activity under request code 132.
                ActivityJumpUtils.startActivityForResult(activity, intent, 132);
            } else {
                GalleryImageActivity.onVideoItemSelected(activity, item);
            }
        }
    }
}
