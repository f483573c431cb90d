/*
 * Lists device videos in a grid, optionally led by a fixed camera entry, and fills in missing
 * thumbnails on a background pool. loadInBackground builds each page from the media store,
 * filtered by the bucketId load argument. It adds the camera entry to the page when the current
 * list does not already start with it. handleResult keeps requesting pages while that entry is the
 * only item. onBindItem draws the camera cell with a fixed background and other cells with a
 * duration footnote and thumbnail, starting a ThumbnailLoadTask when the thumbnail URL is empty;
 * the tasks share one static executor and one static map of pending work keyed by video path.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryImageAdapter extends EnhanceRecyclerAdapter<VideoItem> {


    /**
     * Formats a duration in milliseconds as minutes and seconds, e.g. 83000 ms gives 01:23; one
     * instance serves every bind of this adapter.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    private boolean showCamera = true;

    /**
     * Synthetic entry marked by resId "camera"; it stays null when the adapter is built without a
     * camera, and showCamera is then false, so loadInBackground never adds it.
     */
    private VideoItem cameraItem;

    /**
     * Set on attach and cleared on detach, so it is null whenever the adapter is not shown in a
     * RecyclerView.
     */
    RecyclerView recyclerView;

    public GalleryImageAdapter(Context context, int itemLayoutId, boolean showCamera) {
        super(context, itemLayoutId, true);
        // durations are formatted as a time of day, so the local offset must not shift them
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (showCamera) {
            cameraItem = new VideoItem();
            cameraItem.resId = "camera";
            // drawable resource id wrapped as an image uri
            cameraItem.thumbUrl = ImageDownloader.Scheme.DRAWABLE.wrap("2130837645");
        }
        this.showCamera = showCamera;
    }

    /**
     * Convenience constructor that always shows the camera entry.
     */
    public GalleryImageAdapter(Context context, int itemLayoutId) {
        this(context, itemLayoutId, true);
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        VideoItem item = getItem(position);
        if (item != null) {
            // Matched by resId, so any item carrying that id is drawn as the camera cell; the
            // bitmap is cleared so a recycled view keeps no earlier thumbnail under the shoot
            // background.
            if ("camera".equals(item.resId)) {
                holder.setVisibility(R.id.tv_video_footnote, View.GONE);
                holder.setImageBitmap2(R.id.iv_gallery_image_thumb, null);
                holder.setBackgroundRes(R.id.iv_gallery_image_thumb, R.drawable.bg_shoot);
            } else {
                holder.setVisibility(R.id.tv_video_footnote, View.VISIBLE);
                holder.setText2(R.id.tv_video_footnote, timeFormat.format(new Date(item.duration)));
                holder.setImageUrl(R.id.iv_gallery_image_thumb, item.thumbUrl);
                // The row view is tagged with the file path and the holder with the item, so
                // either can be read back from the view later.
                holder.itemView.setTag(item.path);
                holder.setTag(item);
                // no thumbnail yet: generate one in the background
                if(TextUtils.isEmpty(item.thumbUrl)){
                    loadThumbnail(item);
                }
            }
        }
    }

    private void loadThumbnail(VideoItem item){
        // The listener is built around this adapter; start ignores the request while a task for
        // the same path is still pending, so rebinding the row does not queue duplicates.
        ThumbnailLoadTask.start(item.resId,item.path,new GalleryImageListener(this));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    protected PagedList<VideoItem> loadInBackground(Bundle loadArgs) {
        // Without load arguments nothing is queried and null is returned.
        if (loadArgs != null) {
            PagedList<VideoItem> list = new PagedList<>();
            // The camera entry goes first on page 1 and whenever the current list is empty, starts
            // with null or starts with another item, e.g. page 3 after the list was emptied still
            // gets it; it is skipped when the list already begins with it.
            if (showCamera && (page == 1 || getItems().size() == 0 || getItems().get(0) == null || !"camera".equals(getItems().get(0).resId))) {
                list.items.add(cameraItem);
            }
            // -1, also the default when the key is missing, means every bucket sorted newest
            // modified first; any other value restricts the query to that bucket id with the
            // helper's default order.
            long bucketId = loadArgs.getLong("bucketId", -1);
            List<VideoItem> videos;
            if (bucketId == -1) {
                videos = VideoMediaHelper.queryVideos(AppContext.getContext(), page, pageSize, null, null, "date_modified DESC");
            } else {
                videos = VideoMediaHelper.queryVideos(AppContext.getContext(), page, pageSize, "bucket_id=?", new String[]{"" + bucketId}, null);
            }
            // The page is marked successful even when the query returns null, which leaves a page
            // holding only the camera entry or nothing.
            list.getPageState().setResultCode(0);
            if (videos != null) {
                list.items.addAll(videos);
            }
            return list;
        }
        return null;
    }

    /**
     * Counts consecutive results that left the camera entry as the only item; any result with a
     * different item count resets it.
     */
    int cameraRetries = 0;

    @Override
    protected int handleResult(PagedList<VideoItem> result, boolean append) {
        int ret = super.handleResult(result, append);
        // only the camera entry is shown: load the next page, at most four times in a row
        if (getItems().size() == 1) {
            VideoItem cameraItem = getItems().get(0);
            if (cameraItem != null && "camera".equals(cameraItem.resId)) {
                // Values 0 through 3 trigger a load, so the fifth such result in a row stops the
                // chain; the counter keeps rising until the item count changes.
                if (cameraRetries < 4) {
                    loadNextPage(getLoadArgs());
                }
                cameraRetries++;
            }
        } else {
            cameraRetries = 0;
        }
        return ret;
    }

    private static final class ThumbnailLoadTask extends AsyncTask<Void, Void, String> {

        /**
         * Shared by the thumbnail tasks of all adapter instances; up to 40 threads generate
         * thumbnails in parallel.
         */
        private static ExecutorService executor = Executors.newScheduledThreadPool(40);

        /**
         * Pending tasks keyed by video path in start order, so the first key is the oldest pending
         * task; entries leave on completion, cancellation or eviction.
         */
        private static LinkedHashMap<String, ThumbnailLoadTask> pendingTasks = new LinkedHashMap<>();

        private String videoId;

        private String path;

        private ThumbnailCallback callback;

        @Override
        protected String doInBackground(Void... params) {
            return generateThumbnail(params);
        }

        @Override
        protected void onPostExecute(String s) {
            deliverResult(s);
        }

        @Override
        protected void onCancelled(String s) {
            deliverCancel(s);
        }

        public ThumbnailLoadTask(String id, String path, ThumbnailCallback callback) {
            this.callback = callback;
            this.videoId = id;
            this.path = path;
        }

        /**
         * Runs on an executor thread and returns whatever URI the helper yields for this id and
         * path, which onPostExecute then delivers.
         */
        protected String generateThumbnail(Void... params) {
            return VideoMediaHelper.getThumbnailUri(AppContext.getContext(), videoId, path);
        }

        /**
         * Runs on the main thread; the callback gets the path along with the URL so it can match
         * the result to an item, then the path is freed for a new request.
         */
        protected void deliverResult(String url) {
            super.onPostExecute(url);
            if (callback != null) {
                callback.onThumbnailReady(path, url);
            }
            pendingTasks.remove(path);
        }

        /**
         * Cancellation also frees the path, so a later bind can start a fresh task for it.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            pendingTasks.remove(path);
        }

        /**
         * AsyncTask's onCancelled(result) calls onCancelled(), so the path may be removed twice,
         * which leaves the map unchanged the second time.
         */
        protected void deliverCancel(String url) {
            super.onCancelled(url);
            pendingTasks.remove(path);
        }

        public static void start(String videoId, String path, ThumbnailCallback callback) {
            //判断是否存在当前path中
            if (pendingTasks.containsKey(path)) {
                // A second request for a pending path is dropped, even when it brings a different
                // callback.
                return;
            }
            ThumbnailLoadTask task;
            // At 20 pending tasks the oldest is cancelled and evicted before the new one is added,
            // so at most 20 stay pending, e.g. a 21st start cancels the earliest path still
            // pending.
            if (pendingTasks.size() >= 20) {
                //始终移除第一个
                try {
                    String key = pendingTasks.keySet().iterator().next();
                    task = pendingTasks.get(key);
                    if (task != null) {
                        //取消
                        task.cancel(true);
                        //从池子中移除
                        pendingTasks.remove(key);
                    }
                } catch (Exception e) {
                    // A failure while evicting is only printed; the new task still starts.
                    e.printStackTrace();
                }
            }
            task = new ThumbnailLoadTask(videoId, path, callback);
            //将当前任务保存在pool
            pendingTasks.put(path, task);
            task.executeOnExecutor(executor);
        }
    }

    /**
     * 回调接口
     */
    interface ThumbnailCallback {
        /**
         * Called on the main thread with the path the task was started for and the result of
         * thumbnail generation.
         */
        void onThumbnailReady(String videoPath, String thumbnail);
    }
}
