/*
 * Builds the recorder settings from a preview size taken from the camera's supported preview
 * sizes, a maximum record time from remote config, and a fixed frame rate, bitrate, encode mode
 * and crf. resolvePreviewSize opens the camera once, reads its preview sizes and releases it. It
 * then picks the largest short edge no larger than 720 or the screen's short side, and the widest
 * long edge that goes with it. Both edges come out even, and 480x800 is the fallback whenever no
 * camera or no usable size is found.
 */
package com.dalneno.videopaper.maker.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.DeviceInfo;
import com.dalneno.corelib.util.config.ConfigManager;
import com.dalneno.videopaper.maker.videolib.model.MediaRecorderConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultRecorderConfigProvider implements RecorderConfigProvider {

    @Override
    public MediaRecorderConfig createConfig(Context context) {
        // sizes[0] is the short edge and sizes[1] the long edge; they go to videoWidth and
        // videoHeight below, so the video is taller than it is wide.
        int[] widthAndHeight = resolvePreviewSize(context);
        int width = widthAndHeight[0];
        int height = widthAndHeight[1];
        int maxDuration = getMaxRecordTime();
        // The size arguments are passed, but getBitrate returns the same value for every size.
        int bitRate = getBitrate(width, height);
        int fps = 24;
        int encode_mode = 1;
        int crf = 0;
        return new MediaRecorderConfig.Builder()
                .videoHeight(height)
                .videoWidth(width)
                .recordTimeMax(maxDuration)
                .frameRate(fps)
                .videoBitrate(bitRate)
                .encodeMode(encode_mode)
                .crf(crf)
                .build();
    }

    @Override
    public String getTempVideoDir() {
        return AppConstants.SOURCE_TEMP_VIDEO_DIR;
    }

    @Override
    public String getLogPath() {
        //日志文件地址
        return "/sdcard/devlog/ff.log";
    }

    /**
     * 寻找预览尺寸
     */
    private int[] resolvePreviewSize(Context context) {
        //预览画布的短边尺寸
        int previewWidth;
        //预览画布的长边尺寸
        int previewHeight = 0;
        int[] sizes = new int[2];

        // The screen height goes into width and the screen width into height, so height is the
        // screen's short side that caps the preview, and width/height is the aspect ratio used to
        // scale a long edge.
        int width = DensityUtil.getScreenHeight(context);
        int height = DensityUtil.getScreenWidth(context);
        //短边上限
        int maxDeviceHeight = height >= 720 ? 720 : height;
        List<Camera.Size> sizeList = null;
        if (Build.VERSION.SDK_INT < 99) {
            Camera camera = null;
            try {
                camera = Camera.open();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // If the camera cannot be opened, the method falls back to 480x800 at once.
            if (camera == null) {
                sizes[0] = 480;
                sizes[1] = 800;
                return sizes;
            }
            android.hardware.Camera.Parameters param = camera.getParameters();
            sizeList = param.getSupportedPreviewSizes();
            // The camera is released straight after its parameters are read, so the camera is not
            // kept open by this lookup.
            camera.release();
            if (sizeList.size() == 0) {
                sizes[0] = 480;
                sizes[1] = 800;
                return sizes;
            }
            previewWidth = 0;

            // Camera.Size.height is treated as the short edge. The largest one not above the cap
            // wins; for example, sizes 1920x1080, 1280x720 and 960x540 with a cap of 720 give 720.
            for (int index = 0; index < sizeList.size(); index++) {
                Camera.Size cameraSize = sizeList.get(index);
                if (cameraSize.height <= maxDeviceHeight) {
                    if (cameraSize.height > previewWidth) {
                        previewWidth = cameraSize.height;
                    }
                }
            }
        } else
            previewWidth = 0;

        // previewWidth stays 0 when no size fits under the cap or the camera branch is skipped. In
        // that case sizeList is never read, which is why it may still be null here.
        if (previewWidth == 0) {
            previewWidth = 480;
            previewHeight = 800;
        } else {
            int i = 0;
            // 去除特定分辨率
            for (; i < sizeList.size(); ++i) {
                Camera.Size temp = sizeList.get(i);
                if (temp.height == previewWidth) {

                    if (temp.width > previewHeight &&
                            !isUnsupportedWidth(temp.width)) {
                        previewHeight = temp.width;
                    }
                }
            }
            // 没有合适的长边时按屏幕比例计算
            if (previewHeight == 0) {
                // If every candidate was rejected, the short edge is scaled by the screen ratio;
                // for example, 720 * 1920 / 1080 gives 1280.
                previewHeight = (int) ((float) (previewWidth * width) / height);
            }
        }

        // Odd dimensions are rounded up to the next even number, for example 721 becomes 722, so
        // both edges are always even.
        if (previewWidth % 2 != 0) {
            previewWidth++;
        }
        if (previewHeight % 2 != 0) {
            previewHeight++;
        }
        sizes[0] = previewWidth;
        sizes[1] = previewHeight;
        return sizes;
    }

    /**
     * Returns true only for a width of 1520 on one specific device model, so the preview search
     * skips that size on that model.
     */
    public static boolean isUnsupportedWidth(int width) {
        if (DeviceInfo.getDeviceModel()
                .equalsIgnoreCase("PACM00") &&
                width == 1520) {
            return true;
        }
        return false;
    }


    private int getBitrate(int width, int height) {
        // This is a fixed 1,500,000 bits per second, whatever the width and height.
        return 1500000;
    }

    /**
     * 获取最大录制时间，单位：毫秒
     */
    private int getMaxRecordTime() {
        int maxDuration = 15000;
        String version = "VideoPaperMaker";

        // A missing config item or empty content keeps the default of 15000 ms.
        ConfigManager.ConfigItem item = ConfigManager.getInstance().getConfig(version);
        if (item != null && !TextUtils.isEmpty(item.content)) {
            try {
                JSONObject jsonObj = new JSONObject(item.content);
                // If the "record" object is missing, getJSONObject throws; the exception is caught
                // and the default is kept. If only record_max_time is missing, optInt returns the
                // current default.
                maxDuration = jsonObj.getJSONObject("record").optInt("record_max_time", maxDuration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return maxDuration;
    }
}
