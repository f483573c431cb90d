/*
 * Saves video items as encrypted JSON config files and reads them back. Each item's file paths
 * come from the inherited buildPrimaryUrl, buildSecondaryUrl and buildTertiaryUrl, called with its
 * vid and identifier. saveConfig writes a config only when isValid accepts the item. loadAll lists
 * the files in the tertiary host and sends each one through parseConfig, which decrypts it, parses
 * it and checks it with isValid. VideoInfoJson does the encryption and validation, using the
 * secondary and primary paths.
 */
package com.dalneno.videopaper.player;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.corelib.util.HashUtil;
import com.dalneno.corelib.util.FileUtils2;

public class WallpaperStore extends BaseUrlBuilder<VideoItem> {

    public WallpaperStore() {
    }

    public boolean saveConfig(VideoItem video) {
        boolean saved = false;
        if (isValid(video, true)) {
            // The config path comes from buildTertiaryUrl, whose name part is the hex digest of
            // "vid_identifier".
            String path = buildTertiaryUrl(video.vid, video.identifier);
            try {
                // The item is serialized, encrypted and written in that order. An exception at any
                // step is printed, and the method returns false.
                String json = toJson(video).toString();
                String enc = VideoInfoJson.encrypt(json);
                saved = FileUtils2.writeText(path, enc, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    // Applies FileUtils2.deleteFile to the source, config and wallpaper paths; true if any call succeeded
    public boolean hasFiles(String tomlId, String groupId) {
        String path1 = buildPrimaryUrl(tomlId, groupId);
        String path2 = buildTertiaryUrl(tomlId, groupId);
        String path3 = buildSecondaryUrl(tomlId, groupId);
        boolean exists1 = FileUtils2.deleteFile(path1);
        boolean exists2 = FileUtils2.deleteFile(path2);
        boolean exists3 = FileUtils2.deleteFile(path3);
        // Each delete runs in its own statement before the OR. A successful first delete therefore
        // does not stop the other two paths from being deleted.
        return exists1 || exists2 || exists3;
    }

    /**
     * Returns null, not an empty list, when the folder cannot be listed, holds no files, or no
     * file yields a valid item. Callers must check for null.
     */
    public List<VideoItem> loadAll(Context context, int mode, int page) {
        List<VideoItem> items = null;
        File file = new File(getTertiaryHost());
        // listFiles returns null when the path is not a directory or cannot be read. The check
        // below handles that case.
        File[] files = file.listFiles(new ConfigFileFilter(this));
        if (files != null && files.length > 0) {
            for (File configFile : files) {
                String text = FileUtils2.readFileText(configFile.getAbsolutePath());
                // A file that is unreadable, cannot be decrypted, or is invalid makes parseConfig
                // return null. It is skipped without stopping the scan.
                VideoItem video = parseConfig(text, true);
                if (video != null) {
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(video);
                }
            }
        }
        return items;
    }

    @Override
    public String buildPrimaryPath(String tomlId, String groupId) {
        // The downloaded file: video "12" with identifier "res12" gives "res12/12.mp4".
        return DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoFolder(tomlId, groupId), tomlId);
    }

    @Override
    public String buildSecondaryPath(String tomlId, String groupId) {
        // For example, tomlId "12" and groupId "res12" give "wallpaper_12_res12".
        return "wallpaper_" + tomlId + "_" + groupId;
    }

    @Override
    public String buildTertiaryPath(String tomlId, String groupId) {
        String name = "";
        try {
            // The name is a digest of "tomlId_groupId". UTF-8 is a charset every Java platform
            // must support, so the catch is not expected to run.
            name = HashUtil.md5((tomlId + "_" + groupId).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public String getPrimaryHost() {
        return DownloadPathUtil.VIDEO_DOWNLOAD_DIR;
    }

    @Override
    public String getSecondaryHost() {
        return AppConstants.VIDEO_WALLPAPER_DIR;
    }

    @Override
    public String getTertiaryHost() {
        // Beside the downloads' folders, so the list scans where the downloads are saved.
        return DownloadPathUtil.VIDEO_DOWNLOAD_DIR;
    }

    public VideoItem parseConfig(String text, boolean needCheck) {
        VideoItem item = null;
        // Null or empty text returns null without any attempt to decrypt it.
        if (!TextUtils.isEmpty(text)) {
            try {
                text = VideoInfoJson.decrypt(text);
                JSONObject jsonObject = new JSONObject(text);
                VideoItem video = fromJson(jsonObject);
                // Even a config that parses must still pass isValid before it is returned.
                if (isValid(video, needCheck)) {
                    item = video;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    public boolean isValid(VideoItem video, boolean needCheck) {
        boolean res = false;
        if (video != null) {
            // The vid and identifier are passed in the tomlId and groupId order that the path
            // builders expect. This matches saveConfig, so checks and saved paths agree.
            String package2 = buildSecondaryUrl(video.vid, video.identifier);
            String package3 = buildPrimaryUrl(video.vid, video.identifier);
            res = VideoInfoJson.isValidVideo(video, package2, package3);
        }
        return res;
    }

    public JSONObject toJson(VideoItem video) {
        return VideoInfoJson.toJson(video);
    }

    public VideoItem fromJson(JSONObject jsonObject) {
        return VideoInfoJson.parseVideoInfo(jsonObject);
    }
}
