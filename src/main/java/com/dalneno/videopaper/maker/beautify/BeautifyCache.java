/*
 * Declares a cache for edited image results: each entry is stored under a name with a file path or
 * bitmap and an index, and is counted against a capacity.
 */
package com.dalneno.videopaper.maker.beautify;

import android.graphics.Bitmap;

/**
 * 编辑图片结果的缓存器
 */
public interface BeautifyCache {

    void clearAll();

    boolean hasEntry(String name);

    int getIndexById(long id);

    void saveFile(String name, String path, int index);

    void saveBitmap(String name, Bitmap bitmap, int index, String path);

    String getPathByName(String name);

    int getCapacity();

    int getCount();
}
