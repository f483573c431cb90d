package com.dalneno.corelib.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.dalneno.corelib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for the image loader.
 */
public class ImageOptions {

    /** Corner radius of {@link #VIDEO_ROUNDED_OPTIONS}, in dp. */
    private static final int CORNER_RADIUS_DP = 4;

    /** Images are kept in the memory and disk caches and decoded as RGB_565 to save memory. */
    public static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** Video thumbnails in lists: the loading placeholder shows while loading and on failure. */
    public static final DisplayImageOptions VIDEO_UNIT_ITEM_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(DEFAULT_OPTIONS)
            .showImageOnLoading(R.drawable.ic_loading_placehold)
            .showImageForEmptyUri(R.drawable.ic_loading_placehold)
            .showImageOnFail(R.drawable.ic_loading_placehold)
            .build();

    /** User head images, drawn as circles; the default user icon stands in until loaded. */
    public static final DisplayImageOptions VIDEO_ROUND_ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(DEFAULT_OPTIONS)
            .showImageOnLoading(R.drawable.ic_default_user_icon)
            .showImageForEmptyUri(R.drawable.ic_default_user_icon)
            .showImageOnFail(R.drawable.ic_default_user_icon)
            .displayer(new CircleBitmapDisplayer())
            .build();

    /** Thumbnails with rounded corners. */
    public static final DisplayImageOptions VIDEO_ROUNDED_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(DEFAULT_OPTIONS)
            .showImageOnLoading(R.drawable.ic_loading_placehold_small)
            .showImageForEmptyUri(R.drawable.ic_loading_placehold_small)
            .showImageOnFail(R.drawable.ic_loading_placehold_small)
            .displayer(new RoundedBitmapDisplayer(
                    (int) (CORNER_RADIUS_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f)))
            .build();
}
