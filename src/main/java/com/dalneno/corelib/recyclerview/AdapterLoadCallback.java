/*
 * Connects LoadTask to EnhanceRecyclerAdapter. It fetches a page through the adapter on the
 * background path, then applies it and reports the outcome on the result path. The append flag is
 * fixed when the callback is built.
 */
package com.dalneno.corelib.recyclerview;

import android.os.Bundle;

import com.dalneno.corelib.api.http.PagedList;

class AdapterLoadCallback<T> implements LoadCallback<T> {
    final EnhanceRecyclerAdapter<T> adapter;
    final boolean append;

    AdapterLoadCallback(EnhanceRecyclerAdapter<T> adapter, boolean append) {
        this.adapter = adapter;
        this.append = append;
    }

    @Override
    public PagedList<T> loadInBackground(Bundle args) {
        PagedList<T> pd = null;
        try {
            pd = adapter.loadInBackground(args);

        } catch (Exception e) {
            // The exception is logged and swallowed, so the result is null, which handleResult
            // reports as -11.
            e.printStackTrace();
        }
        return pd;
    }

    @Override
    public void onResult(PagedList<T> result) {
        // totalCount must be set before handleResult, because appendItems uses it to decide
        // noMoreData.
        if (result != null && result.getPageState().isSuccess() && result.getPageInfo() != null)
            adapter.totalCount = result.getPageInfo().totalRecords;
        int code = adapter.handleResult(result, append);
        adapter.onLoadFinished(code, result);
    }
}
