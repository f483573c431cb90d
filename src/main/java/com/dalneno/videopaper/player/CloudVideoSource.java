/*
 * Gives the inherited BaseUrlBuilder methods the names and folders of a series entry's video,
 * wallpaper and page files, and reads page files back. loadAll lists the page folder through
 * StoreFileFilter and passes each file's text to parsePage, which decrypts it with VideoInfoJson
 * and rebuilds a ResourcePage. Every path method rests on the overrides below, so changing a name
 * format moves every file the class reads or removes.
 */
package com.dalneno.videopaper.player;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.model.Resource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videopaper.model.ResourcePage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The series ("cloud") videos kept on the device. A series video is stored under the same names as
 * a single video of {@link WallpaperStore} (seriesId_subId in the video folder, wallpaper_seriesId_
 * subId in the wallpaper folder); each series also has a page file in the series folder of the
 * config folder, named by the series id, which holds the series and its video list (a
 * {@link ResourcePage}) as encrypted JSON, like the configs of WallpaperStore.
 */
class CloudVideoSource extends BaseUrlBuilder<ResourcePage> {

    /**
     * Applies FileUtils2.deleteFile to the video, page and wallpaper paths, as WallpaperStore
     * does; true if any call succeeded.
     */
    public boolean hasFiles(String seriesId, String subId) {
        // Each result goes into its own variable so all three deletions run; joining the calls
        // with || would stop at the first success.
        boolean deleted1 = FileUtils2.deleteFile(buildPrimaryUrl(seriesId, subId));
        boolean deleted2 = FileUtils2.deleteFile(buildTertiaryUrl(seriesId, subId));
        boolean deleted3 = FileUtils2.deleteFile(buildSecondaryUrl(seriesId, subId));
        return deleted1 || deleted2 || deleted3;
    }

    /** The page file of the series. */
    public String resolveVideoUri(String seriesId, String subId) {
        // The sub id does not change the result, since buildTertiaryPath names the page by the
        // series id alone.
        return buildTertiaryUrl(seriesId, subId);
    }

    /**
     * The address of a series video on a server: the host followed by the video's file name, e.g.
     * "http://host/" with ids "12" and "3" gives "http://host/12_3".
     */
    public String getCloudVideoUrl(String host, String seriesId, String subId) {
        // Uses the bare name, not buildPrimaryUrl, so the local folder is left out; the host must
        // end with its own separator.
        return host + buildPrimaryPath(seriesId, subId);
    }

    /**
     * Reads every series page. Returns null, not an empty list, when there is none; a page that
     * cannot be read is skipped. The two ints are not used: all pages are returned.
     */
    public List<ResourcePage> loadAll(Context context, int mode, int page) {
        // Stays null until a readable page turns up, so a missing folder, an empty one or one with
        // only unreadable files all give null.
        List<ResourcePage> pages = null;
        // listFiles returns null when the folder does not exist or cannot be read, hence the
        // check.
        File[] files = new File(getTertiaryHost()).listFiles(new StoreFileFilter(this));
        if (files != null) {
            for (File file : files) {
                ResourcePage resourcePage = parsePage(FileUtils2.readFileText(file.getAbsolutePath()));
                if (resourcePage != null) {
                    if (pages == null) {
                        pages = new ArrayList<>();
                    }
                    pages.add(resourcePage);
                }
            }
        }
        return pages;
    }

    /**
     * Decrypts and parses a page file: {"title", "description", "cover", "coverUrl", "total",
     * "resources": [video, ...]}, each video as VideoInfoJson writes it. Empty or unreadable text
     * gives null.
     */
    ResourcePage parsePage(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // A failure in decryption or parsing reaches the catch and drops the whole page; no
        // partial page is returned.
        try {
            JSONObject json = new JSONObject(VideoInfoJson.decrypt(text));
            ResourcePage page = new ResourcePage();
            // Set by the code, not read from the file: every page read here counts as a series.
            page.resourceType = Resource.RES_TYPE_SERIES;
            // optString gives an empty string and optLong 0 for missing keys, so a sparse file
            // still yields a page.
            page.title = json.optString("title");
            page.description = json.optString("description");
            page.cover = json.optString("cover");
            page.coverUrl = json.optString("coverUrl");
            page.total = json.optLong("total");
            page.resources = new ArrayList<VideoItem>();
            JSONArray resources = json.optJSONArray("resources");
            if (resources != null) {
                for (int i = 0; i < resources.length(); i++) {
                    // Entries for which parseVideoInfo returns null are dropped, so the list can
                    // be shorter than the array.
                    VideoItem video = VideoInfoJson.parseVideoInfo(resources.optJSONObject(i));
                    if (video != null) {
                        page.resources.add(video);
                    }
                }
            }
            return page;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String buildPrimaryPath(String seriesId, String subId) {
        // E.g. "12" and "3" give "12_3", the name used both in the video folder and on the server.
        return seriesId + "_" + subId;
    }

    @Override
    public String buildSecondaryPath(String seriesId, String subId) {
        return "wallpaper_" + seriesId + "_" + subId;
    }

    /** One page file per series, so only the series id names it. */
    @Override
    public String buildTertiaryPath(String seriesId, String subId) {
        return seriesId;
    }

    @Override
    public String getPrimaryHost() {
        return AppConstants.VIDEO_SOURCE_DIR;
    }

    @Override
    public String getSecondaryHost() {
        return AppConstants.VIDEO_WALLPAPER_DIR;
    }

    @Override
    public String getTertiaryHost() {
        return AppConstants.UNIT_CONFIG_DIR + "series/";
    }
}
