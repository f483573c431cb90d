package com.dalneno.corelib.recyclerview;

import android.os.Bundle;

import com.dalneno.corelib.api.http.PagedList;

/**
 * Callback for loading
 */
public interface LoadCallback<T> {

    /**
     * 后台线程中执行 load
     */
    PagedList<T> loadInBackground(Bundle args);

    /**
     * 主线程回调返回结果
     */
    void onResult(PagedList<T> result);
}
