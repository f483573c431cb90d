/*
 * Runs on the main thread to put the head image from filePath into a view, after
 * BitmapUtils.scaleBitmap. The last decoded bitmap and its path live in HeadImageHelper, shared by
 * every task.
 */
package com.dalneno.videopaper.personalcenter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.vellano.account.login.model.UserInfo;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.personalcenter.userinterrelated.PersonalCenterSettingsItem;

final class ShowHeadImageTask implements Runnable {

    final UserInfo userInfo;
    final String filePath;
    final View view;

    ShowHeadImageTask(UserInfo info, String path, View target) {
        userInfo = info;
        filePath = path;
        view = target;
    }

    @Override
    public void run() {
        try {
            Bitmap localBitmap2;
            // The decoded head image is kept for the file it came from, so showing it again
            // needs no decoding.
            Bitmap cached = HeadImageHelper.headBitmap;
            // Reuse depends on the path alone; a recycled cached bitmap is decoded again.
            if ((cached != null) && (!cached.isRecycled()) && filePath.equals(HeadImageHelper.headBitmapPath)) {
                localBitmap2 = BitmapUtils.scaleBitmap(cached, 100.0F);
            } else {
                // A file that cannot be decoded leaves the cache unchanged and yields a null
                // bitmap.
                Bitmap localBitmap1 = BitmapFactory.decodeFile(filePath);
                if (localBitmap1 != null) {
                    HeadImageHelper.headBitmap = localBitmap1;
                    HeadImageHelper.headBitmapPath = filePath;
                    if (!localBitmap1.isRecycled())
                        localBitmap2 = BitmapUtils.scaleBitmap(localBitmap1, 100.0F);
                    else
                        localBitmap2 = null;
                } else {
                    localBitmap2 = null;
                }
            }
            // An ImageView falls back to the default icon when there is no bitmap, while a
            // PersonalCenterSettingsItem keeps its current image.
            if ((view instanceof ImageView)) {
                if (localBitmap2 != null)
                    ((ImageView) view).setImageBitmap(localBitmap2);
                else {
                    ((ImageView) view).setImageResource(R.drawable.launcher_menu_presonal_user_icon);
                }
            } else if ((view instanceof PersonalCenterSettingsItem) && (localBitmap2 != null))
                ((PersonalCenterSettingsItem) view).setContentImgBitmap(localBitmap2);
        } catch (Exception localException) {
            // Any exception is printed and not rethrown.
            localException.printStackTrace();
        }
    }
}
