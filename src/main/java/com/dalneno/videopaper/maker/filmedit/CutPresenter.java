/*
 * Coordinates one video cut: startCut records the source path, shows loading and hands a CutTask
 * to TaskExecutor. The task reads originalPath, writes outputPath and reports through cutHandler,
 * which reads both paths back to start the next screen. The paths are plain fields shared across
 * threads, so outputPath only holds the finished file once the handler message arrives. Temp
 * directories and time limits come from a DefaultEditConfig.
 */
package com.dalneno.videopaper.maker.filmedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;

import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.TaskExecutor;

/**
 * CutContract.Presenter的实现类.
 */
public class CutPresenter implements CutContract {
    Context context;
    CutView view;
    EditConfig config;
    /**
     * Created during field initialisation, before the constructor body runs, and bound to the
     * constructing thread's looper.
     */
    Handler cutHandler = new CutHandler(this);
    String originalPath = "";//原始视频文件路径
    String outputPath = "";//输出文件路径

    public CutPresenter(Context context, CutView view) {
        this.context = context;
        config = new DefaultEditConfig();
        this.view = view;
    }

    /**
     * Fits the source aspect ratio inside the destination and centres it. Example: 1920x1080 into
     * 720x1280 gives srcRatio 1.78 > 0.56 and a scaled height of 405, so top is 437 and the rect
     * is (0, 437, 720, 842).
     */
    @Override
    public Rect computeCropRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        Rect rect = new Rect();

        if (srcWidth <= dstWidth && srcHeight <= dstHeight) {
            int left = (dstWidth - srcWidth) / 2;
            int top = (dstHeight - srcHeight) / 2;
            rect.set(left, top, left + srcWidth, top + srcHeight);
        }

        float srcRatio = (float) srcWidth / srcHeight;
        float dstRatio = (float) dstWidth / dstHeight;

        if (srcRatio > dstRatio) {
            float scaleHeight = dstWidth / srcRatio;
            int top = (int) ((dstHeight - scaleHeight) / 2);
            int bottom = top + (int) scaleHeight;
            rect.set(0, top, dstWidth, bottom);
        } else {
            float scaleWidth = srcRatio * dstHeight;
            int left = (int) ((dstWidth - scaleWidth) / 2);
            int right = left + (int) scaleWidth;
            rect.set(left, 0, right, dstHeight);
        }

        return rect;
    }

    /**
     * successWhat must not be 1, because CutHandler treats what 1 as failure and every other what
     * as success.
     */
    @Override
    public void startCut(int successWhat, String videoPath, long beginMs, long endMs, int maxVideoBitrate) {
        view.showLoading(true);
        originalPath = videoPath;

        TaskExecutor.execute(new CutTask(this, maxVideoBitrate, beginMs, endMs, successWhat));
    }

    @Override
    public String getImageDir() {
        return config.getTempImageDir();
    }

    @Override
    public void setLoading(boolean show) {
        view.cancelLoading();
    }

    @Override
    public long getCutMaxTime() {
        return config.getCutMaxTime();
    }

    @Override
    public long getMinDuration() {
        return config.getMinDuration();
    }

    /**
     * 确保操作视频的临时目录创建完成.
     * @return 目录路径
     */
    String ensureTempDir() {
        // CutTask appends a file name straight onto this value, so the value serves as a path
        // prefix.
        String tempVideoDir = config.getTempVideoDir();
        if (!FileUtils2.fileExists(tempVideoDir)) {
            FileUtils2.createDirectory(tempVideoDir);
        }
        return tempVideoDir;
    }

    /**
     * 替换路径中的空格字符.
     * @param input 输入路径
     * @return 转换后的路径
     */
    String escapePath(String input) {
        // Each space becomes "#*"; for example "/a b.mp4" becomes "/a#*b.mp4".
        return input.replace(" ", "#*");
    }

    /**
     * 毫秒转时间格式.
     */
    @SuppressLint("DefaultLocale")
    String formatTime(long timeMs) {
        // Example: 3723456 ms gives total 3723 s, hour 1, minute 2, second 3 and ms 456, so the
        // result is "01:02:03.456".
        long total = timeMs / 1000;
        int ms = (int) (timeMs % 1000);
        int hour = (int) (total / 3600f);
        int minute = (int) (total % 3600f / 60);
        int second = (int) (total % 3600f % 60);
        return String.format("%02d:%02d:%02d.%03d", hour, minute, second, ms);
    }

    /**
     * 判断是否超出大小限制.
     */
    boolean isOverSizeLimit(int maxVideoBitrate) {
        // The threshold is inclusive: 5000000 is over the limit and 4999999 is not.
        return maxVideoBitrate >= 5 * 1000 * 1000;
    }
}
