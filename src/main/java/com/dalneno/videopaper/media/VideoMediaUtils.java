/*
 * Reads metadata from a local video file into a VideoItem, and fits video content inside a
 * TextureView by setting a centering, aspect-preserving transform matrix.
 */
package com.dalneno.videopaper.media;

import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.TextureView;

import com.dalneno.corelib.model.VideoItem;

import java.io.File;

public class VideoMediaUtils {
    /**
     * Created once and pointed at a new file by setDataSource on each extractVideoInfo call, so
     * every call shares this one instance.
     */
    private static MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    private static MediaMetadataRetriever getRetriever(String path) {
        retriever.setDataSource(path);
        return retriever;
    }

    public static VideoItem extractVideoInfo(String filePath) {
        File file = new File(filePath);
        MediaMetadataRetriever mediaMetadata = getRetriever(filePath);

        VideoItem localVideo = new VideoItem();
        localVideo.title = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        // Fixed id -1 instead of a server id.
        localVideo.id = "-1";
        // Each numeric field is parsed in its own guard. A missing key returns null, and
        // Integer.valueOf(null) throws NumberFormatException, so only that field keeps its
        // default.
        try {
            localVideo.width = Integer.valueOf(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            localVideo.height = Integer.valueOf(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        localVideo.fileSize = file.length();
        try {
            localVideo.duration = Long.valueOf(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        localVideo.filePath = file.getAbsolutePath();
        // Only the exact string "yes" counts as having audio.
        localVideo.hasAudio = "yes".equals(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)) ? true : false;


        String bitrateStr = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            localVideo.bitrate = Long.valueOf(bitrateStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The rotation key is read only from API 17 on; below that, width and height are never
        // swapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Rotation 90 or 270 divides to 1 or 3, which is odd, so 1920x1080 stored with
                // rotation 90 becomes width 1080 and height 1920.
                Integer rotation = Integer.valueOf(mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) / 90;
                if (rotation % 2 == 1) {
                    int tmp = localVideo.width;
                    localVideo.width = localVideo.height;
                    localVideo.height = tmp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        localVideo.mimeType = mediaMetadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

        return localVideo;
    }

    /**
     * 根据视频的大小和textureView的大小等比例缩放
     *
     * @param textureView
     * @param destVideoWidth
     * @param destVideoHeight
     */
    public static void setTextureAspect(final TextureView textureView, int destVideoWidth, int destVideoHeight) {

        // A zero size means the view has no layout yet; returning leaves the current transform in
        // place.
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();

        if (viewHeight == 0 || viewWidth == 0) {
            return;
        }

        // View 1080x1920 with video 1920x1080: scaleX 0.5625 and scaleY about 1.78 give scale
        // 0.5625. The video then shows at 1080x607.5, shifted down by (1920-607.5)/2 = 656.25.
        float scaleX = (float) viewWidth / destVideoWidth;
        float scaleY = (float) viewHeight / destVideoHeight;
        float scale = Math.min(scaleX, scaleY);

        // pre-operations apply in reverse of the order written. A point of the frame, which
        // TextureView stretches to the view size, is scaled by scale, then by destVideo/view to
        // undo that stretch, then translated. The net shown width is scale*destVideoWidth.
        Matrix matrix = new Matrix();

        // 居中平移
        matrix.preTranslate((viewWidth - scale * destVideoWidth) / 2, (viewHeight - scale * destVideoHeight) / 2);

        // 前期坐标系的缩放
        matrix.preScale(
                (float) destVideoWidth / viewWidth,
                (float) destVideoHeight / viewHeight);

        // view 缩放
        matrix.preScale(scale, scale);

        // Replaces any earlier transform; postInvalidate asks for a redraw, and it may be called
        // from any thread.
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }
}
