/*
 * Finds and describes the videos a wallpaper player can use, from three sources: a local wallpaper
 * store, a cloud source and the device MediaStore. Calls that take an isCloud flag go to either
 * the cloud object or the local object. The list and bucket methods query the MediaStore, turn
 * rows into VideoItem objects through readVideoInfo, and drop rows whose file is gone. Thumbnails
 * are shared through one process-wide map keyed by the HashUtil hash of the video path.
 * getThumbnailUri fills that map, while listVideoBuckets and queryVideos only read it, so they
 * show a cached thumbnail only after getThumbnailUri has run for that same path.
 */
package com.dalneno.videopaper.player;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.HashUtil;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.videopaper.model.ResourcePage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMediaHelper {

    /**
     * 视频文件管理：配置文件生成、删除
     */
    private static WallpaperStore localSource = new WallpaperStore();

    /**
     * Cloud counterpart of localSource. containsVideo and getVideoUri pick one of the two by their
     * isCloud flag, while getCloudVideoUrl and listCloudVideos always use this one.
     */
    private static CloudVideoSource cloudSource = new CloudVideoSource();

    public static boolean deleteVideo(VideoItem item) {
        // Returns whatever localSource.saveConfig reports for the item; this method touches no
        // file itself.
        return localSource.saveConfig(item);
    }

    /**
     * 是否存在对应的视频资源
     *
     * @param packageName
     * @param resingName
     * @param isCloud
     * @return
     */
    public static boolean containsVideo(String packageName, String resingName, boolean isCloud) {
        // With isCloud the answer comes only from the cloud source, and a false result there does
        // not fall back to the local store.
        if (isCloud) {
            return cloudSource.hasFiles(packageName, resingName);
        }

        return localSource.hasFiles(packageName, resingName);
    }

    /**
     * 获取视频播放地址（通过数据库）
     *
     * @param packageName
     * @param resingName
     * @return
     */
    public static String getVideoUri(String packageName, String resingName, boolean isCloud) {
        // Cloud videos resolve through resolveVideoUri and local ones through buildTertiaryUrl.
        // Neither source consults the other, so the flag must match where the video was stored.
        if (isCloud) {
            return cloudSource.resolveVideoUri(packageName, resingName);
        }

        return localSource.buildTertiaryUrl(packageName, resingName);
    }

    /**
     * 获取视频播放地址(通过扫描视频文件)
     *
     * @param packageName
     * @param videoName
     * @return
     */
    public static String getVideoPath(String packageName, String videoName) {
        // Unlike getVideoUri, this always uses the local store and its buildPrimaryUrl builder,
        // whatever the video's origin.
        return localSource.buildPrimaryUrl(packageName, videoName);
    }

    /**
     * 获取云端视频播放地址
     *
     * @param packageName
     * @param cachePath
     * @param videoPath
     * @return
     */
    public static String getCloudVideoUrl(String packageName, String cachePath, String videoPath) {
        // Always handled by the cloud source; there is no isCloud choice here.
        return cloudSource.getCloudVideoUrl(packageName, cachePath, videoPath);
    }

    //=============视频资源管理===============================================================================//

    public static List<VideoItem> listVideos(Context context) {
        return localSource.loadAll(context, 0, 100);
    }


    /**
     * 获取视频分类，无文件的分类会被去掉
     *
     * @param withThumbnailPath 是否返回缩略图地址
     * @return
     */
    public static List<VideoItem> listVideoBuckets(Context context, boolean withThumbnailPath,
                                                   boolean isFit) {
        // Holds the bucket ids already seen. The query returns one row per video, so a folder with
        // five videos yields five rows, and this map lets only the first of them become a
        // VideoItem.
        Map<Long, String> map = new HashMap<>();

        final ContentResolver contentResolver = context.getContentResolver();
        // Only the bucket name and id are projected, so rows from this cursor must not be passed
        // to readVideoInfo, which needs the full column set. Sorting by BUCKET_ID descending fixes
        // the order of the returned list.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.BUCKET_ID
                }, null, null, MediaStore.Video.Media.BUCKET_ID + " DESC");

        // Stays null when the cursor is null or empty, and the method then returns null rather
        // than an empty list.
        List<VideoItem> list = null;
        VideoItem mediaBucketInfo = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                list = new ArrayList<VideoItem>();
                do {
                    String bucketName = cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    long bucketId = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                    if (!map.containsKey(bucketId)) {
                        map.put(bucketId, bucketName);
                        mediaBucketInfo = new VideoItem();
                        mediaBucketInfo.bucketId = bucketId;
                        mediaBucketInfo.bucketName = bucketName;
                        list.add(mediaBucketInfo);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        //获取分类缩略图地址
        if (withThumbnailPath && list != null && !list.isEmpty()) {
            int count = list.size();
            String videoFilePath = "";
            VideoItem item = null;
            String key = null;
            String cachePath = null;
            // For each bucket, picks the newest video (highest _ID) whose file still exists. That
            // video supplies the bucket's sample path and id, and its thumbnail when one is
            // cached.
            for (int i = 0; i < count; i++) {
                try {
                    item = list.get(i);
                    // A null projection returns every column, which readVideoInfo requires. A null
                    // cursor throws inside this try, so that bucket simply keeps no path or
                    // thumbnail.
                    Cursor c = context.getContentResolver()
                            .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    null,
                                    MediaStore.Video.Media.BUCKET_ID + " = ?",
                                    new String[]{item.bucketId + ""},
                                    MediaStore.Video.Media._ID + " DESC");

                    while (c.moveToNext()) {
                        videoFilePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        if (FileUtils2.fileExists(videoFilePath)) {
                            VideoItem videoItem = readVideoInfo(c);
                            if (null != videoItem) {
                                item.path = videoFilePath;
                                item.id = id + "";

                                key = HashUtil.hash(videoFilePath);
                                // This is only a lookup: if getThumbnailUri has not yet run for
                                // this exact path, bucketThumbnail stays unset, and no thumbnail
                                // is generated here.
                                cachePath = thumbnailCache.get(key);
                                if (!TextUtils.isEmpty(cachePath)) {
                                    item.bucketThumbnail = cachePath;
                                }

                                // Stops at the first usable video so the older rows in the bucket
                                // are not read.
                                break;
                            }
                        }
                    }
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached with null when the first query gave no rows; the counting pass below needs a
        // list.
        if (list == null) {
            return null;
        }

        //检测分类是否存在文件
        List<VideoItem> bucketsWithoutFile = new ArrayList<>();
        // Counts each bucket's rows with a count(*) projection. A bucket is marked for removal
        // when the count is zero, when no row comes back, or when the query fails, including a
        // null cursor whose first call throws.
        for (VideoItem item : list) {
            try {
                Cursor c = context.getContentResolver()
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[]{"count(*) as count"},
                                MediaStore.Video.Media.BUCKET_ID + " = ?",
                                new String[]{item.bucketId + ""}, null);
                if (c.moveToFirst()) {
                    // bucketVideoCount counts MediaStore rows, not files that exist on disk, so it
                    // can exceed the number of playable videos.
                    item.bucketVideoCount = c.getInt(c.getColumnIndexOrThrow("count"));
                    if (item.bucketVideoCount <= 0) {
                        bucketsWithoutFile.add(item);
                    }

                } else {
                    bucketsWithoutFile.add(item);
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
                bucketsWithoutFile.add(item);
            }


        }

        //删除无文件的分类
        int count = bucketsWithoutFile.size();
        // Removal happens after the loop so the list is not changed while the for-each above walks
        // it.
        for (int i = 0; i < count; i++) {
            list.remove(bucketsWithoutFile.get(i));
        }

        return list;
    }

    /**
     * 加载视频列表
     *
     * @param page     分页页码，从1开始
     * @param pageSize 每页多少
     * @return
     */
    public static List<VideoItem> listVideoPage(Context context, int page, int pageSize) {
        // With no extra filter or order, the page is sorted by _ID descending, newest rows first.
        return queryVideos(context, page, pageSize, null, null, null);
    }

    /**
     * Returns null when pageSize is not positive, when page is negative, or when the resolver
     * gives no cursor. Otherwise it returns a list, possibly empty, of rows whose file exists and
     * whose duration is above zero.
     */
    public static List<VideoItem> queryVideos(Context context, int page, int pageSize, String selection, String[] selectionArgs,
                                              String orderBy) {

        List<VideoItem> list = null;
        if (pageSize > 0 && page >= 0) {

            ContentResolver resolver = context.getContentResolver();

            //查询视频文件
            String mimeTypeSelection = "mime_type in (?,?,?,?,?,?,?,?,?)";
            // These nine values fill the nine placeholders above, in order. Any caller arguments
            // must come after them, because the caller's selection is appended after the mime
            // clause.
            String[] mimeTypeArgs = new String[]{"video/mp4", "video/3gp", "video/aiv", "video/rmvb", "video/vob", "video/flv",
                    "video/mkv", "video/mov", "video/mpg"};

            if (!TextUtils.isEmpty(selection)) {
                mimeTypeSelection = mimeTypeSelection + " and " + selection;
            }

            String[] selectionArguments = mimeTypeArgs;
            // Example: selection "bucket_id = ?" with args {"42"} gives the clause "mime_type in
            // (...) and bucket_id = ?" and a ten-element argument array ending in "42".
            if (null != selectionArgs && selectionArgs.length > 0) {
                selectionArguments = new String[mimeTypeArgs.length + selectionArgs.length];
                int count = mimeTypeArgs.length;
                for (int i = 0; i < count; i++) {
                    selectionArguments[i] = mimeTypeArgs[i];
                }
                count = selectionArgs.length;
                for (int i = 0; i < count; i++) {
                    selectionArguments[mimeTypeArgs.length + i] = selectionArgs[i];
                }
            }

            if (TextUtils.isEmpty(orderBy)) {
                orderBy = MediaStore.Video.Media._ID + " DESC";
            }

            // page counts from 1, and 0 is treated as 1. Example: page 3 with pageSize 20 gives
            // offset 2 and appends " limit 40,20"; page 0 or 1 gives " limit 0,20".
            int offset = (page - 1) < 0 ? 0 : page - 1;

            // The limit clause is carried on the sort order string because the query call here has
            // no separate limit parameter.
            orderBy += " limit " + (offset * pageSize) + "," + pageSize;

            Cursor videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    mimeTypeSelection,
                    selectionArguments,
                    orderBy);
            if (null != videoCursor) {
                list = new ArrayList<>();

                VideoItem item = null;
                String videoFileName = "";
                String videoFilePath = "";
                long videoId = -1;
                // Each row is read in its own try, so a bad row is skipped and the rest of the
                // page still loads. A page can therefore hold fewer than pageSize items.
                while (videoCursor.moveToNext()) {
                    try {
                        videoFileName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        videoFilePath = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        videoId = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        if (FileUtils2.fileExists(videoFilePath)) {
                            item = readVideoInfo(videoCursor);
                            // Rows with a zero or negative duration are left out of the page.
                            if (null != item && item.duration > 0) {
                                item.title = videoFileName;
                                String key = HashUtil.hash(videoFilePath);
                                // The in-memory map wins; the disk file from getThumbnailPath is
                                // checked only when the map has nothing for this path.
                                String cachePath = thumbnailCache.get(key);
                                if (!TextUtils.isEmpty(cachePath)) {
                                    item.thumbUrl = cachePath;
                                }
                                if (item.thumbUrl == null) {
                                    File thumbFile = new File(getThumbnailPath(videoFilePath));
                                    // Only an existing file is used. Otherwise thumbUrl stays
                                    // null, and nothing is generated here.
                                    if (null != thumbFile && thumbFile.exists()) {
                                        item.thumbUrl = Uri.fromFile(thumbFile).toString();
                                    }
                                }

                                list.add(item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                videoCursor.close();
            }
        }

        return list;
    }

    /**
     * Needs a cursor with the DATA, TITLE, _ID, WIDTH, HEIGHT, DURATION and MIME_TYPE columns,
     * since each is fetched with getColumnIndexOrThrow. Size comes from the file on disk, not the
     * MediaStore row. Always returns a new item, never null.
     */
    private static VideoItem readVideoInfo(Cursor cursor) {
        VideoItem item = new VideoItem();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        File videoFile = new File(path);
        item.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
        item.id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
        item.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
        item.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
        item.size = videoFile.length();
        item.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        item.path = path;
        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
        return item;
    }

    /**
     * The thumbnail file is named from the video's file name and lives in the ImageLoader disk
     * cache directory, so ImageLoader must already be configured. Only the path is computed; the
     * file may not exist.
     */
    public static String getThumbnailPath(String videoPath) {
        String cacheKey = FileUtils2.getFileName(videoPath, false);
        File cacheFile = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), cacheKey);
        return cacheFile.getAbsolutePath();
    }

    /**
     * Maps the HashUtil key of a video path to its thumbnail uri for the life of the process.
     * Only non-empty results are stored, so a failed lookup is retried on the next call, and the
     * shown code never removes entries.
     */
    private static final Map<String, String> thumbnailCache = new HashMap<>();

    /**
     * 生成视频缩略图地址
     *
     * @return
     */
    public static String getThumbnailUri(Context context, String videoId, String videoUri) {
        // An empty uri returns null before the map is touched, so nothing is cached for it.
        if (TextUtils.isEmpty(videoUri)) {
            return null;
        }

        // videoUri serves as the map key here and later as a local file path for ThumbnailUtils
        // and MediaMetadataRetriever, so it must be a path that both can open.
        String key = HashUtil.hash(videoUri);

        String uriString = thumbnailCache.get(key);
        // Sources are tried in order until one gives an image: the existing cache file, the
        // MediaStore thumbnail for videoId, a ThumbnailUtils mini thumbnail, then a frame from
        // MediaMetadataRetriever.
        if (TextUtils.isEmpty(uriString)) {
            try {
                Log.e("NativeHelper", "genVideoThumbnailUri: " + ImageLoader.getInstance().getDiskCache().getDirectory());

                File cacheFile = new File(getThumbnailPath(videoUri));

                String cacheUri = Uri.fromFile(cacheFile).toString();

                Bitmap backgroundImage = null;

                //判断缩略图缓存文件是否存在
                if (cacheFile.exists()) {
                    //从缓存队列中读取
                    try {
                        // The cache file counts only if ImageLoader can actually decode it; an
                        // unreadable file falls through to the MediaStore step.
                        backgroundImage = ImageLoader.getInstance().loadImageSync(cacheUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != backgroundImage) {
                    Log.e("NativeHelper", "generate thumbnail by (cache)");
                    uriString = cacheUri;
                } else {
                    try {
                        // Looks up the system thumbnail row by videoId and copies it into
                        // cacheFile so later calls find it in the first step. If the copy fails,
                        // the system file's own uri is used instead.
                        Cursor c = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null,
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{videoId}, null);
                        if (c != null && c.moveToFirst()) {
                            String v_path = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));

                            if (!TextUtils.isEmpty(v_path) && FileUtils2.fileExists(v_path)) {
                                if (FileUtils2.copyFile(v_path, cacheFile.getAbsolutePath())) {
                                    uriString = cacheUri;
                                } else {
                                    uriString = Uri.fromFile(new File(v_path)).toString();
                                }
                            } else {
                                uriString = null;
                            }
                        } else {
                            uriString = null;
                        }
                        if (c != null) {
                            c.close();
                        }

                        // The chosen uri is decoded to confirm it loads. If decoding gives null,
                        // the later steps still run even though uriString was set.
                        if (!TextUtils.isEmpty(uriString)) {
                            backgroundImage = ImageLoader.getInstance().loadImageSync(uriString);
                            if (backgroundImage != null) {
                                Log.e("NativeHelper", "generate thumbnail by (db)");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (backgroundImage == null) {
                        //mediastore缩略图文件仍然不存在，手动生成
                        uriString = null;
                        // uriString was reset just above, so if this step also fails, the
                        // retriever step below runs instead of the unusable uri being returned.
                        try {
                            //生成视频缩略图
                            backgroundImage = ThumbnailUtils.createVideoThumbnail(videoUri,
                                    MediaStore.Images.Thumbnails.MINI_KIND);
                            // The bitmap is saved under cacheUri in both ImageLoader caches. The
                            // disk cache's own file is then copied to cacheFile so that
                            // getThumbnailPath finds it next time.
                            if (backgroundImage != null) {
                                //存入缓存队列
                                boolean savedToDisk = ImageLoader.getInstance().getDiskCache().save(cacheUri, backgroundImage);
                                boolean savedToMemory = ImageLoader.getInstance().getMemoryCache().put(cacheUri, backgroundImage);
                                File file = ImageLoader.getInstance().getDiskCache().get(cacheUri);

                                if (file != null && file.exists()) {
                                    FileUtils2.copyFile(file.getAbsolutePath(), cacheFile.getAbsolutePath());
                                }
                                Log.e("NativeHelper", "generate thumbnail by (create), [" + savedToDisk + ", " + savedToMemory + "]");
                                uriString = cacheUri;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (uriString == null) {
                        // Last resort: getFrameAtTime with no time argument asks the retriever for
                        // a frame of its choosing. release runs in finally, so the retriever is
                        // freed even when setDataSource throws.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(videoUri);
                            Bitmap frameBitmap = retriever.getFrameAtTime();
                            if (null != frameBitmap) {
                                boolean savedToDisk = ImageLoader.getInstance().getDiskCache().save(cacheUri, frameBitmap);
                                boolean savedToMemory = ImageLoader.getInstance().getMemoryCache().put(cacheUri, frameBitmap);
                                File file = ImageLoader.getInstance().getDiskCache().get(cacheUri);
                                if (null != file && file.exists()) {
                                    FileUtils2.copyFile(file.getAbsolutePath(), cacheFile.getAbsolutePath());
                                }
                                Log.e("NativeHelper", "generate thumbnail by (retriever), [" + savedToDisk + ", " + savedToMemory + "]");
                                uriString = cacheUri;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                retriever.release();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only a non-empty result is cached, so when every step fails, the next call for
                // this video tries all of them again.
                if (!TextUtils.isEmpty(uriString)) {
                    thumbnailCache.put(key, uriString);
                }
            }
        }

        return uriString;
    }

    //=============云端视频资源管理===========================================================================//

    /**
     * 获取云端视频列表
     *
     * @param context
     * @return
     */
    public static List<ResourcePage> listCloudVideos(Context context) {
        // Passes the same fixed arguments as listVideos, but to the cloud source, and returns
        // ResourcePage objects rather than VideoItem.
        return cloudSource.loadAll(context, 0, 100);
    }

    /**
     * 获取视频详细信息
     *
     * @param configPath
     * @return
     */
    public static VideoItem getVideoInfo(String configPath) {
        //从本地配置文件读取
        return localSource.parseConfig(FileUtils2.readFileText(configPath), true);
    }
}
