/*
 * Registers a served video with the media store through MediaStoreHost, then walks
 * NativeListActivity, LocalVideoListActivity and NativeDetailActivity, building each one from the
 * intent the previous screen started. The detail's apply button leads to a confirmation handled by
 * WallpaperHost, which must then be playing the very path that was registered.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.MediaStoreHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's videos: the first tile of My videos lists the media store's videos with
 * their thumbnails; one opens in the detail and is applied as the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneVideosTest {

    @Test
    public void thePhonesVideoIsListedWithItsThumbnailAndApplied() throws Exception {
        WallpaperHost.install();
        MediaStoreHost.install();
        // The title shown later, v3, is this file's name without its extension.
        String video = AppHost.phoneVideo("v3.mp4", null);
        MediaStoreHost.add(video);

        NativeListActivity mine = Robolectric.buildActivity(NativeListActivity.class).setup().get();
        final RecyclerView tiles = (RecyclerView) mine.findViewById(R.id.recycler_view);
        // With no downloads the list holds one tile, the phone's videos.
        AppHost.waitUntil("the phone's tile shows", () -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).performClick();
        final LocalVideoListActivity phone = Robolectric.buildActivity(LocalVideoListActivity.class,
                AppHost.waitForStart(LocalVideoListActivity.class)).setup().get();
        // Waits for both the row and its thumbnail, since the thumbnail can be filled in after the
        // row appears.
        AppHost.waitUntil("the video shows with its thumbnail", () -> phone.adapter.getItemCount() == 1
                && !TextUtils.isEmpty(phone.adapter.getItem(0).thumbUrl));
        final RecyclerView list = (RecyclerView) phone.findViewById(R.id.recycler_view);
        // Adapter items and laid-out children differ; a row's view exists only after layout, so it
        // is waited for separately before its title is read.
        AppHost.waitUntil("the row is laid out", () -> list.getChildCount() == 1);
        assertEquals("v3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_video_title)).getText().toString());

        list.getChildAt(0).performClick();
        NativeDetailActivity detail = Robolectric.buildActivity(NativeDetailActivity.class,
                AppHost.waitForStart(NativeDetailActivity.class)).setup().get();
        detail.findViewById(R.id.btn_apply).performClick();
        // The apply click's next started intent is handed to WallpaperHost.confirm, after which
        // the wallpaper should play the phone's file.
        WallpaperHost.confirm(AppHost.waitForStart(null));
        assertTrue(WallpaperHost.plays(video));
    }
}
