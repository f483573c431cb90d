/*
 * Keeps the recording directory and the debug-log settings in static fields shared by the whole
 * process. setVideoDir has to run before init, since init checks and creates that directory and
 * returns false when none was set. init always stores the log settings first, even when it then
 * fails. log reads those settings and appends one timestamped line per call.
 */
package com.dalneno.videopaper.maker.videolib;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Process-wide settings of the video maker: the directory recordings go to and the debug log.
 */
public final class MakerHelper {

    private static String videoDir;
    private static boolean debug;
    private static String logPath;

    private MakerHelper() {
    }

    /**
     * The directory recordings are written to. The recorder appends clip names directly, so it
     * should end with a separator.
     */
    public static void setVideoDir(String dir) {
        // Stored as given. Nothing is checked until init.
        videoDir = dir;
    }

    public static String getVideoDir() {
        return videoDir;
    }

    /**
     * Sets up logging and makes sure the video directory exists. Returns false when no directory
     * was set or it cannot be created, in which case nothing can be recorded.
     */
    public static boolean init(boolean debug, String logPath) {
        initLog(debug, logPath);
        // The log settings above are kept even when this returns false.
        if (videoDir == null) {
            return false;
        }
        File dir = new File(videoDir);
        // Already present counts as success; otherwise the result is that of creating the whole
        // path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * With debug on, {@link #log} appends to the file at logPath.
     */
    public static void initLog(boolean debug, String logPath) {
        // Later calls replace earlier ones, because the settings are static.
        MakerHelper.debug = debug;
        MakerHelper.logPath = logPath;
    }

    /**
     * Appends one time-stamped line to the log file. Does nothing unless initLog turned debug on;
     * write failures are ignored.
     */
    static synchronized void log(String message) {
        // A null path also disables logging, even with debug on.
        if (!debug || logPath == null) {
            return;
        }
        File file = new File(logPath);
        File parent = file.getParentFile();
        // Missing parent folders are created, so the first write can succeed.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileWriter writer = null;
        try {
            // The file is opened in append mode and closed on every call. The method is
            // synchronized so lines from different threads do not interleave.
            writer = new FileWriter(file, true);
            // The timestamp has millisecond precision, followed by the message and a newline.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + message + "\n");
        } catch (IOException e) {
            // Logging is best effort.
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }
}
