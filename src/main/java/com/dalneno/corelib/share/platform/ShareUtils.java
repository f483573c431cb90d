/*
 * Static helpers for sharing: a random slogan, two-way maps between app names and package names,
 * PNG encoding and size-limited JPEG saving, square center cropping, a package-installed check,
 * and creating or deleting share image files. The constants and the static block read AppContext
 * resources and its context, so AppContext has to supply both when ShareUtils is first used. The
 * helpers report failure through return values and printed stack traces, not thrown exceptions.
 */
package com.dalneno.corelib.share.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dalneno.corelib.R;
import com.dalneno.corelib.app.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ShareUtils {

    /**
     * A resource id is appended to this base address to build a share page URL.
     */
    public static final String SHARE_H5_BASE_URL = "http://videos.example/android/sharevideores.aspx?resid=";

    /**
     * Both slogans are resolved once, when the class loads, so a later locale change does not
     * update them.
     */
    public static final String SHARE_DES_01 = AppContext.getResources().getString(R.string.share_slogan_1);
    public static final String SHARE_DES_02 = AppContext.getResources().getString(R.string.share_slogan_2);

    /**
     * The two maps mirror each other: each package-to-name pair has a matching name-to-package
     * pair. They are filled only in the static block. If two resources resolved to the same key,
     * the later put would replace the earlier one.
     */
    private static final Map<String, String> packageToAppName;
    private static final Map<String, String> appNameToPackage;

    static {
        Context context = AppContext.getContext();
        packageToAppName = new HashMap<>();
        packageToAppName.put(context.getString(R.string.package_wechat), context.getString(R.string.app_wechat));
        packageToAppName.put(context.getString(R.string.package_qq), context.getString(R.string.app_qq));
        packageToAppName.put(context.getString(R.string.package_qq_zone), context.getString(R.string.app_qq_zone));
        packageToAppName.put(context.getString(R.string.package_weibo), context.getString(R.string.app_weibo));
        packageToAppName.put(context.getString(R.string.package_facebook), context.getString(R.string.app_facebook));
        packageToAppName.put(context.getString(R.string.package_instagram), context.getString(R.string.app_instagram));
        packageToAppName.put(context.getString(R.string.package_snapchat), context.getString(R.string.app_snapchat));
        packageToAppName.put(context.getString(R.string.package_google), context.getString(R.string.app_google));
        packageToAppName.put(context.getString(R.string.package_twitter), context.getString(R.string.app_twitter));

        appNameToPackage = new HashMap<>();
        appNameToPackage.put(context.getString(R.string.app_wechat), context.getString(R.string.package_wechat));
        appNameToPackage.put(context.getString(R.string.app_qq), context.getString(R.string.package_qq));
        appNameToPackage.put(context.getString(R.string.app_qq_zone), context.getString(R.string.package_qq_zone));
        appNameToPackage.put(context.getString(R.string.app_weibo), context.getString(R.string.package_weibo));
        appNameToPackage.put(context.getString(R.string.app_facebook), context.getString(R.string.package_facebook));
        appNameToPackage.put(context.getString(R.string.app_instagram), context.getString(R.string.package_instagram));
        appNameToPackage.put(context.getString(R.string.app_snapchat), context.getString(R.string.package_snapchat));
        appNameToPackage.put(context.getString(R.string.app_google), context.getString(R.string.package_google));
        appNameToPackage.put(context.getString(R.string.app_twitter), context.getString(R.string.package_twitter));
    }

    /**
     * nextInt(2) returns 0 or 1, so each slogan has an equal chance and the index is always in
     * range; the catch falls back to the first slogan.
     */
    public static String getRandomSlogan() {
        String slogan = "";
        try {
            String[] sloganArray = new String[] {ShareUtils.SHARE_DES_01, ShareUtils.SHARE_DES_02};
            int i = new Random().nextInt(sloganArray.length);
            slogan += sloganArray[i];
        } catch (Exception e) {
            e.printStackTrace();
            slogan = ShareUtils.SHARE_DES_01;
        }

        return slogan;
    }

    /**
     * 对Bitmap压缩PNG
     *
     * @return Byte数组
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycled) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The bitmap is recycled only after compress has written every byte, so when recycled is
        // true the caller must not touch the bitmap again.
        if (recycled) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 将Bitmap压缩为JPEG并保存到文件
     *
     * @param maxSize 最大大小，单位k
     * @return 是否保存成功
     */
    public static boolean saveCompressedJpeg(Bitmap srcBitmap, String destPath, int maxSize) {
        // Example: maxSize 100 and a first output of 350 KB retry at quality 90, 80 and so on
        // until the size is 100 KB or less. If quality 0 is still too large, the next pass sends
        // −10, compress rejects it with an exception, and the method returns false.
        boolean succeed = true;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int options = 100;
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，把压缩后的数据存放到baos中
            // Integer division rounds down, so an output of 100.9 KB counts as 100 and passes a
            // limit of 100.
            while (baos.toByteArray().length / 1024 > maxSize) { // 循环判断如果压缩后图片是否大于maxSize k,大于继续压缩
                baos.reset();// 重置baos即清空baos
                options -= 10;// 每次都减少10
                srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options，把压缩后的数据存放到baos中
            }
            // FileOutputStream truncates an existing file at destPath before writing.
            FileOutputStream fos = new FileOutputStream(destPath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            succeed = false;
            e.printStackTrace();
        }

        return succeed;
    }

    /**
     * 居中裁剪方形图片，图片不大于目标大小时原样返回
     *
     * @param displaySize 裁剪后的大小
     */
    public static Bitmap centerCropSquare(Bitmap srcBitmap, int displaySize) {
        // Example: a 400x300 source with displaySize 200 scales to 266x200 (400*200/300), then
        // crops 200x200 from x=33, y=0.
        if (srcBitmap == null || displaySize <= 0) {
            return null;
        }

        Bitmap resultBitmap = null;
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        // The source itself is returned, not a copy, so the caller must not recycle it twice.
        if (w <= displaySize || h <= displaySize) {
            return srcBitmap;
        }

        int max = Math.max(w, h);
        int min = Math.min(w, h);
        // 先缩放
        int fw, fh;
        if (w > h) {
            // The short side is scaled to displaySize and the long side keeps the aspect ratio, so
            // both sides end at displaySize or more.
            fw = max * displaySize / min;
            fh = displaySize;
        } else {
            fw = displaySize;
            fh = max * displaySize / min;
        }

        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, fw, fh, true);
        } catch (Exception e) {
            return null;
        }

        int x = (fw - displaySize) / 2;
        int y = (fh - displaySize) / 2;

        // 再裁剪
        try {
            resultBitmap = Bitmap.createBitmap(scaledBitmap, x, y, displaySize, displaySize);
            // Only the scaled bitmap is recycled; srcBitmap stays with the caller.
            scaledBitmap.recycle();
        } catch (Exception e) {
            resultBitmap = null;
        }

        return resultBitmap;
    }

    /**
     * 是否安装QQ
     */
    public static boolean isQqInstalled(Context context) {
        // getPackageInfo throws when the hard-coded package is not installed, and any exception
        // leaves the result false.
        boolean qqInstalled = false;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.tencent.mobileqq", 0);
            qqInstalled = true;
        } catch (Exception e) {
        }
        return qqInstalled;
    }

    /**
     * 追加时间戳
     */
    public static String appendTimestamp(String url) {
        // A null url gives the bare millisecond count; otherwise the count is appended with no
        // separator, e.g. "x" becomes "x" followed by the digits.
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return url + System.currentTimeMillis();
    }

    /**
     * 新建分享用的图片路径
     */
    public static String createShareImagePath() {
        // The directory path ends with '/', so the file name is appended straight onto it.
        StringBuilder sb = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append("/Videopaper/tmp/img/share/");

        String imageFolder = sb.toString();
        sb.append("share_image_");
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");

        String path = sb.toString();
        try {
            File imageFolderFile = new File(imageFolder);
            if (!imageFolderFile.exists()) {
                imageFolderFile.mkdirs();
            }
            File imgFile = new File(path);
            // A second call in the same millisecond gets the same name; the old file is then
            // deleted and recreated empty. Errors are only printed, so the path is returned even
            // if the file was never created.
            if (imgFile.exists()) {
                deleteFile(path);
            }

            imgFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Returns true when the file is missing or when delete() fails without throwing; false only
     * when an exception occurs.
     */
    public static boolean deleteFile(String path) {
        boolean isSuccess = true;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    private static ShareUtils instance = null;

}
