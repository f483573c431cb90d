/*
 * setDataSource only records the path, after checking that a file is there. Each later call runs
 * ffprobe or ffmpeg on that path through run, which collects the process's standard output and
 * discards its errors. extractMetadata maps four keys to ffprobe entries of the first video stream
 * or the container. getFrameAtTime asks ffmpeg for one PNG frame and decodes it into a Bitmap.
 * Both programs must be on the PATH of the machine running the tests.
 */
package com.dalneno.videopaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * Test host only. Robolectric decodes no video, so this shadow of MediaMetadataRetriever does the
 * device decoder's part for a file path with Debian's ffprobe and ffmpeg: the length, size and
 * bitrate of the file, and its frame at a given time.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaDecoderShadow extends ShadowMediaMetadataRetriever {

    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        // A missing or non-regular file throws at once, so later calls never run the tools on a
        // bad path.
        if (path == null || !new File(path).isFile()) {
            throw new IllegalArgumentException("no video at " + path);
        }
        this.path = path;
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        switch (key) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                String seconds = probe("format=duration");
                // ffprobe gives seconds as a decimal and the key expects milliseconds, so 12.3456
                // becomes 12346; empty output, no duration found, gives null.
                return seconds.isEmpty() ? null : String.valueOf(Math.round(Double.parseDouble(seconds) * 1000));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return probe("stream=width");
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return probe("stream=height");
            case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                // bit_rate is read from the container, not the video stream, so it covers every
                // stream in the file.
                return probe("format=bit_rate");
            default:
                return null;
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        // timeUs is microseconds, turned into seconds with three decimals for -ss, so 2500000
        // gives 2.500. Negative times become 0, and Locale.ROOT keeps a dot as the decimal mark.
        // The option argument is not used.
        byte[] png = run("ffmpeg", "-v", "error", "-ss", String.format(Locale.ROOT, "%.3f", Math.max(0, timeUs) / 1e6),
                "-i", path, "-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "-");
        // Empty output gives null instead of a failed decode.
        return png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    private String probe(String entry) {
        // -select_streams v:0 limits stream entries to the first video stream, and csv=p=0 prints
        // bare values, so width yields just a number; trim drops the trailing newline.
        return new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
                "-of", "csv=p=0", path)).trim();
    }

    private static byte[] run(String... command) {
        try {
            Process process = new ProcessBuilder(Arrays.asList(command))
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            // Output is read to its end before waitFor, so a large frame cannot fill the pipe and
            // leave the process blocked.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            process.waitFor();
            return out.toByteArray();
        } catch (Exception e) {
            // Failures to start or read surface unchecked, so the overriding methods need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
