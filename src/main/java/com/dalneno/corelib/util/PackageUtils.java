/*
 * Wraps the package manager and the install intent. installApk builds an ACTION_VIEW intent for an
 * apk file and starts it through ActivityJumpUtils, while isApkValid and isVersionAtLeast ask the
 * package manager about an archive or an installed package. Every method returns false rather than
 * throwing when its input is null or the lookup fails.
 */
package com.dalneno.corelib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Installs downloaded apks and answers questions about installed packages.
 */
public class PackageUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Opens the system installer for the apk file. From Android 7 the file is handed over through
     * the app's FileProvider ("&lt;package&gt;.fileprovider"). Returns false when the file is
     * missing or no installer can be started.
     */
    public static boolean installApk(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                // Without this grant the installer could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Before Android 7 a plain file URI is accepted by the installer.
                uri = Uri.fromFile(apkFile);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        return ActivityJumpUtils.startActivity(context, intent);
    }

    /** Whether the file at apkPath is an apk the package manager can read. */
    public static boolean isApkValid(Context context, String apkPath) {
        if (context == null || apkPath == null || !new File(apkPath).isFile()) {
            return false;
        }
        try {
            // getPackageArchiveInfo parses the archive and gives null when it is not a readable
            // package, for example a partly downloaded file.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Whether the package is installed with a versionCode of at least minVersionCode. */
    public static boolean isVersionAtLeast(Context context, String packageName, int minVersionCode) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the integer build number, so the check compares builds, not version
            // names.
            return info.versionCode >= minVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as too old.
            return false;
        }
    }
}
