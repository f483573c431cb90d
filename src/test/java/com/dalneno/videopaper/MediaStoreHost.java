/*
 * Serves the phone's video media store inside Robolectric tests. install empties the static row
 * list and registers this provider under the "media" authority. add reads a file's size and length
 * with MediaMetadataRetriever and puts its row at the front. query then answers those rows through
 * a MatrixCursor. The rows are static, so every instance and every test in the JVM shares them;
 * each test calls install before add, or rows from an earlier test stay listed.
 */
package com.dalneno.videopaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test host only: the phone's media store of videos (authority "media"), which Robolectric lacks.
 * Its rows are the files a test puts in, described as the device's scanner would (size and length
 * through the decoder); a query answers them newest first and honours the "limit offset,count"
 * that callers append to the sort order.
 */
public class MediaStoreHost extends ContentProvider {

    /**
     * The order here must match the order of values in each Object[] that add builds, since
     * MatrixCursor.addRow fills columns by position.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

    /**
     * Newest first, because add inserts at index 0. A limit offset therefore counts from the
     * latest added video, not by id.
     */
    private static final List<Object[]> ROWS = new ArrayList<Object[]>();

    /** Installs the store, empty. */
    public static void install() {
        // Clearing also resets the ids, which come from the list size, so the first video added
        // after install gets id 1.
        ROWS.clear();
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
    }

    /** Adds a row for the video file; returns its content URI. */
    public static Uri add(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        File file = new File(path);
        // Ids follow the row count: after three adds since install, the next one gets id 4. Only
        // install clears the list, so an id is never reused within a test.
        long id = ROWS.size() + 1;
        // The title is the file name with only its last extension cut, so clip.v4.mp4 gives
        // clip.v4. Width, height and duration are the retriever's strings as returned. The bucket
        // id is the hashCode of the parent path, so videos in one folder share it.
        ROWS.add(0, new Object[]{id, path, file.getName().replaceAll("\\.[^.]*$", ""),
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), "video/mp4",
                file.getParent().hashCode(), file.getParentFile().getName()});
        // The URI ends in the row's id, which query compares with the last path segment.
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int from = 0;
        int count = Integer.MAX_VALUE;
        // Only the first "limit a,b" in the sort order is read; without one, reading starts at row
        // 0 with no cap. For "date_added desc limit 10,20", positions 10 to 29 are walked.
        Matcher limit = Pattern.compile("limit (\\d+),(\\d+)").matcher(sortOrder == null ? "" : sortOrder);
        if (limit.find()) {
            from = Integer.parseInt(limit.group(1));
            count = Integer.parseInt(limit.group(2));
        }
        // Any URI other than the collection URI is treated as one row's URI, matched on its last
        // segment. The selection and its arguments are never applied.
        String id = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri) ? null : uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // The sum is widened to long, so from plus Integer.MAX_VALUE cannot overflow. The limit
        // window is applied before the id filter, so a single-row URI finds its row only within
        // the window.
        for (int i = from; i < ROWS.size() && i < (long) from + count; i++) {
            if (id == null || id.equals(String.valueOf(ROWS.get(i)[0]))) {
                cursor.addRow(ROWS.get(i));
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
