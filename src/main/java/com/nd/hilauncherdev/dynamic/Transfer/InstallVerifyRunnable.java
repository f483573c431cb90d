/*
 * Verifies a finished download by parsing the file at DOWNLOAD_DIR plus apkFileName as a package.
 * A parse with a non-empty package name leads to installPlugin. Otherwise an error dialog is
 * shown, and its buttons depend on redownloadCount, which RedownloadDialogListener raises. The
 * activity is reached through the DownloadCallback's activity field, while the dialogs use the
 * context passed in. Exceptions are only printed.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.hilauncherdev.config.PathConfig;
import com.nd.hilauncherdev.dynamic.R;
import com.dalneno.corelib.widget.CommonDialog;

class InstallVerifyRunnable implements Runnable {

    final BaseTransferActivity.DownloadCallback owner;
    final Context context;

    InstallVerifyRunnable(BaseTransferActivity.DownloadCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void run() {

        try {
            PackageManager pm = owner.activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(PathConfig.DOWNLOAD_DIR + owner.activity.apkFileName, 0);
            // getPackageArchiveInfo yields null for an archive it cannot parse, such as a
            // truncated download.
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {

                // Downloaded file is not a valid package
                if (owner.activity.redownloadCount <= 2) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(
                            context);
                    builder.setTitle(
                            context
                                    .getString(R.string.download_error_apk_title))
                            .setMessage(
                                    context
                                            .getString(R.string.download_error_apk_content))
                            .setPositiveButton(
                                    R.string.common_button_redownload,
                                    new RedownloadDialogListener(this));
                    builder.createDialog().show();

                } else {
                    new CommonDialog.CommonDialogBuilder(context)
                            .setTitle(context.getString(R.string.download_error_apk_title))
                            .setMessage(context.getString(R.string.download_error_apk_content))
                            .setPositiveButton(context.getString(R.string.common_button_redownload), new RetryListener(this))
                            .setNegativeButton(context.getString(R.string.download_error_apk_btn_install), new CancelDownloadListener(this))
                            .createDialog().show();
                }

            } else {
                owner.activity.installPlugin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
