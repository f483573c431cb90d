// Stand-in for the small-video-record2 JNI bridge (com.mabeijianxi:small-video-record2), which no registry serves: runs the ffmpeg binary on the PATH instead of the bundled native library.
package com.mabeijianxi.smallvideorecord2.jniinterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FFmpegBridge {

    /**
     * Runs an "ffmpeg ..." command line and returns its exit code, 0 meaning success. The command
     * is split on spaces and the leading "ffmpeg" token is dropped; the "#*" marker that callers put
     * in place of spaces inside a path is turned back into a space. Returns -1 when no ffmpeg binary
     * is on the PATH or it cannot be run. ffmpeg's output of a failed run goes to stderr, so the
     * cause can be read.
     */
    public static int jxFFmpegCMDRun(String cmd) {
        String binary = findFfmpeg();
        if (binary == null || cmd == null) {
            System.err.println("FFmpegBridge: no ffmpeg on the PATH for: " + cmd);
            return -1;
        }
        List<String> args = new ArrayList<String>();
        args.add(binary);
        String[] tokens = cmd.trim().split(" +");
        for (int i = 0; i < tokens.length; i++) {
            if (i == 0 && "ffmpeg".equals(tokens[i])) {
                continue;
            }
            args.add(tokens[i].replace("#*", " "));
        }
        try {
            ProcessBuilder builder = new ProcessBuilder(args);
            builder.redirectErrorStream(true);
            builder.redirectInput(new File("/dev/null"));
            Process process = builder.start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
            int code = process.waitFor();
            if (code != 0) {
                System.err.println("FFmpegBridge: " + args + " exited with " + code + ":\n" + output);
            }
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static String findFfmpeg() {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File file = new File(dir, "ffmpeg");
            if (file.isFile() && file.canExecute()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }
}
