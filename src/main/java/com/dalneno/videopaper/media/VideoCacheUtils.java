/*
 * Finds a video on disk across several storage places: a hashed playlist HD file, the decoded file
 * path, disk caches, the download task path, launcher and locker download folders, and the
 * download URL itself read as a path. One candidate list backs the exists, find and delete
 * operations. Date parsing and inclusive range checks are added helpers.
 */
package com.dalneno.videopaper.media;

import com.dalneno.corelib.cache.PlaylistDiskCache;
import com.dalneno.corelib.cache.VideoDiskCache;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.DownloadPathUtil;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.HashUtil;
import com.dalneno.corelib.util.VideoFileUtil;
import com.dalneno.corelib.task.TaskOwner;
import com.dalneno.videopaper.player.VideoMediaHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * description: 视频缓存相关的一些工具方法
 */
public class VideoCacheUtils {

    /**
     * 判断视频是否已缓存
     *
     * @param downloadUrl
     * @param filename
     * @param subjectId
     * @return
     */
    public static boolean isVideoCached(String downloadUrl, String filename, String subjectId) {
        // Uses its own eight-path list checked with isFile2. It includes
        // VideoFileUtil.getVideoFile but not the PlaylistDiskCache or TaskOwner paths, and it
        // returns true at the first hit.
        return FileUtils2.isFile2(getPlaylistHdDir(downloadUrl, filename, subjectId))
                || FileUtils2.isFile2(getVideoFilePath(downloadUrl, filename, subjectId))
                || FileUtils2.isFile2(VideoDiskCache.getInstance().getPlayablePath(downloadUrl))
                || FileUtils2.isFile2(VideoFileUtil.getVideoFile(filename))
                || FileUtils2.isFile2(VideoMediaHelper.getVideoPath(filename, subjectId))
                || FileUtils2.isFile2(downloadUrl)
                || FileUtils2.isFile2(getLauncherDownloadPath(filename))
                || FileUtils2.isFile2(getLockerDownloadPath(filename));
    }

    /**获取应用市场下载的视频缓存路径
     * @param filename
     * @return
     */
    public static String getLauncherDownloadPath(String filename){
        // For filename "abc" this gives LAUNCHER_DOWNLOAD + "abc.mp4"; the locker variant below
        // follows the same pattern.
        return AppConstants.LAUNCHER_DOWNLOAD + filename + ".mp4";
    }

    /**获取锁屏下载视频的缓存路径
     * @param filename
     * @return
     */
    public static String getLockerDownloadPath(String filename){
        return AppConstants.LOCKER_DOWNLOAD + filename + ".mp4";
    }

    /**
     * Order is priority, because findCachedPath returns the first match; downloadUrl, tried as a
     * local path, comes last.
     */
    private static String[] getCandidatePaths(String filename, String subjectId, String downloadUrl){
        return new String[]{
                getPlaylistHdDir(downloadUrl, filename, subjectId),
                getVideoFilePath(downloadUrl, filename, subjectId),
                VideoMediaHelper.getVideoPath(filename,subjectId),
                VideoDiskCache.getInstance().getPlayablePath(downloadUrl),
                PlaylistDiskCache.getInstance().getPlayablePath(downloadUrl),
                TaskOwner.getInstance().getDownloadPath(downloadUrl),
                getLauncherDownloadPath(filename),
                getLockerDownloadPath(filename),
                downloadUrl
        };
    }

    /**
     * Checks existence alone, without the isFile2 test that findCachedPath adds.
     */
    public static boolean existsInCache(String filename, String subjectId, String downloadUrl){
        String[] paths = getCandidatePaths(filename,subjectId,downloadUrl);
        if(paths != null && paths.length > 0){
            for(String path : paths){
                if(FileUtils2.fileExists(path)){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns the first candidate that both exists and passes isFile2, or null when none does.
     */
    public static String findCachedPath(String filename, String subjectId, String downloadUrl){
        String[] paths = getCandidatePaths(filename,subjectId,downloadUrl);
        if(paths != null && paths.length > 0){
            for(String path : paths){
                if(FileUtils2.fileExists(path) && FileUtils2.isFile2(path)){
                    return path;
                }
            }
        }
        return null;
    }


    /**
     * Deletes every existing candidate, not just the first one. Afterwards it also deletes the
     * media helper's video URI for the non-HD case, whether or not a candidate was found.
     */
    public static void deleteCachedVideo(String filename, String subjectId, String downloadUrl) {
        String[] paths = getCandidatePaths(filename,subjectId,downloadUrl);
        if(paths != null && paths.length > 0){
            for(String path : paths){
                boolean exist = FileUtils2.fileExists(path);
                if(exist){
                    FileUtils2.deleteFileSafely(path);
                }
            }
        }
        FileUtils2.deleteFileSafely(VideoMediaHelper.getVideoUri(filename,subjectId,false));
    }


    /**
     * 下载的原密封文件存储路径
     */
    public static String getPlaylistHdDir(String downloadUrl, String filename, String subjectId) {
        // Depends only on the hash of downloadUrl and ignores filename and subjectId, so one URL
        // always maps to one file.
        return AppConstants.VIDEO_DISK_PLAYLIST_HD_DIR + HashUtil.hash(downloadUrl);
    }

    /**
     * 密封解析后存放的文件的路径
     */
    public static String getVideoFilePath(String downloadUrl, String filename, String subjectId) {
        return DownloadPathUtil.getFilePath(DownloadPathUtil.getVideoDir(filename, subjectId), filename);
    }

    /**
     * 转化时间
     *
     * @param date
     * @return
     */
    public static Date parseDate(String date) {
        // A new formatter on each call keeps SimpleDateFormat's mutable parse state unshared. A
        // malformed or null input is caught and yields null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date data = null;
        try {
            data = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Both ends count as inside. The equality checks cover the boundaries because after and before
     * are strict: with 10:00–12:00, a date of 12:00 is true and 12:01 is false. A null argument
     * throws NullPointerException.
     */
    public static boolean isBetween(Date date, Date begineTime, Date endTime) {
        if (date.getTime() == begineTime.getTime()) {
            return true;
        }
        if (date.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        Calendar begineTimeCal = Calendar.getInstance();
        begineTimeCal.setTime(begineTime);
        Calendar endTimeCal = Calendar.getInstance();
        endTimeCal.setTime(endTime);

        if (dateCal.after(begineTimeCal) && dateCal.before(endTimeCal)) {
            return true;
        } else {
            return false;
        }
    }
}
