/*
 * Finds, versions and installs plug-in package files. isPluginExists builds the path from the
 * folder and the file name that PluginErrorReporter gives. getVersion has the PackageManager parse
 * the archive. installFromAssets streams an asset into a ".tmp" file beside the target and hands
 * it to replace, which deletes the old copy, renames the temp into place and marks it read-only,
 * so a half-written copy never carries the target's name. installFromAssets is synchronized on the
 * class, so installs run one at a time and never share a ".tmp" file.
 */
package com.nd.hilauncherdev.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plug-in files: whether one is installed, its version, and installing the copies built into the
 * app's assets (folder "plugin/").
 */
public class PluginFileUtil {

    /** Folder of the built-in plug-ins in the app's assets. */
    public static final String ASSET_DIR = "plugin/";

    /** Whether the plug-in of packageName is installed in dir (a folder path ending with "/"). */
    public static boolean isPluginExists(Context context, String dir, String packageName) {
        // dir is concatenated, not joined, so a dir without its trailing "/" glues the name onto
        // the last folder, e.g. "/data/plugins" + "<name>" checks "/data/plugins<name>"; isFile is
        // false for a folder of that name too.
        return new File(dir + PluginErrorReporter.getPluginFileName(packageName)).isFile();
    }

    /** The versionCode of the plug-in file, or -1 when it is missing or not a package. */
    public static int getVersion(Context context, File file) {
        if (file == null || !file.isFile()) {
            return -1;
        }
        // Flag 0 asks for no extra sections; a null PackageInfo comes back when the file cannot be
        // parsed as a package.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Copies the asset "plugin/&lt;assetName&gt;" to target, replacing it, and makes the copy
     * read-only (newer Android refuses to load writable dex files). Returns false when there is no
     * such asset or the copy fails; target is then left as it was.
     */
    public static synchronized boolean installFromAssets(Context context, String assetName, File target) {
        InputStream in = null;
        OutputStream out = null;
        // The temp file sits in the target's folder so the final rename stays in one folder; a
        // stale ".tmp" from an earlier failed run is truncated by the FileOutputStream.
        File temp = new File(target.getPath() + ".tmp");
        try {
            in = context.getAssets().open(ASSET_DIR + assetName);
            File dir = target.getParentFile();
            // A missing asset has already thrown from open and gone to the catch; a folder that
            // cannot be created returns false before any temp file exists.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Closed here so the bytes are flushed before replace renames the file, then nulled so
            // the finally does not close it again.
            out.close();
            out = null;
            return replace(temp, target);
        } catch (IOException e) {
            // Only IOException is caught; the partial temp copy is removed, and target is
            // untouched because replace was not reached.
            temp.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Moves source over target (target may be read-only) and makes it read-only. Returns false
     * when the move fails.
     */
    public static boolean replace(File source, File target) {
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // The old copy is removed first, since renameTo is not sure to overwrite an existing file
        // on every platform; if the delete fails the new copy is discarded and target keeps the
        // old one.
        if (target.exists() && !target.delete()) {
            source.delete();
            return false;
        }
        if (!source.renameTo(target)) {
            source.delete();
            return false;
        }
        // Marked read-only only after the copy is in place; true is returned whatever setReadOnly
        // reports.
        target.setReadOnly();
        return true;
    }

    /**
     * Close errors are printed and swallowed so they never replace the result of the copy.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
