/*
 * Supplies video data to the beautify presenter. One lazily created FilmFrameCapturer serves
 * duration checks and frame grabs, while each exportVideo call starts a new FrameExtractor that
 * posts thumbnails to the given handler. Whichever of getFileSize or isFileExists runs first opens
 * the decoder for the file it is given; later calls reuse that decoder whatever file name they
 * pass.
 */
package com.dalneno.videopaper.maker.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.videopaper.maker.filmedit.FilmFrameCapturer;
import com.dalneno.videopaper.maker.filmedit.FrameExtractor;

public class BeautifyMediaSource implements BitmapSource {

    Context context;
    FilmFrameCapturer videoDecoder;
    FrameExtractor frameExtractor;

    public BeautifyMediaSource(Context context) {
        this.context = context;
    }

    @Override
    public void exportVideo(final int frameWidth, final int frameHeight, final Handler imageHandler, String filePath, String exportDir, long startMs, long endMs, int maxCount) {
        // Replaces any earlier extractor reference; the new extractor writes into exportDir and
        // reports through imageHandler.
        frameExtractor = new FrameExtractor(frameWidth, frameHeight, imageHandler, filePath, exportDir, startMs, endMs, maxCount);
        frameExtractor.start();
    }

    @Override
    public long getFileSize(String fileName) {
        // If the file cannot be opened this returns 0, which getPathByName then treats as a short
        // video and gives 10 thumbnails.
        if (videoDecoder == null) {
            try {
                videoDecoder = new FilmFrameCapturer(fileName);
            } catch (Exception e) {
                return 0;
            }

        }
        return videoDecoder.getDuration();
    }

    @Override
    public String getCachePath() {
        return AppConstants.SOURCE_TEMP_IMG_DIR + "beautify";
    }

    @Override
    public boolean isFileExists(String fileName) {
        if (videoDecoder == null) {
            try {
                videoDecoder = new FilmFrameCapturer(fileName);
            } catch (Exception e) {
                return false;
            }

        }
        // A file counts as present only when the decoder reports a positive duration.
        return videoDecoder.getDuration() > 0;
    }

    @Override
    public Bitmap getBitmapById(long id) {
        // Both frame getters return null until a duration check has opened the decoder.
        return videoDecoder == null ? null : videoDecoder.getFrame(id);
    }

    @Override
    public Bitmap getCurrentBitmap() {
        return videoDecoder == null ? null : videoDecoder.getFrame();
    }

    @Override
    public String getOutputDir() {
        return AppConstants.SOURCE_TEMP_IMG_DIR + "cover";
    }
}
