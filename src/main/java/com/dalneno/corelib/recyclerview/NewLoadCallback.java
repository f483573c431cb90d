/*
 * Connects LoadTask to EnhanceRecyclerAdapterNew. It fetches a page through the adapter, then on
 * the result path copies the server's noMoreData, applies the page through handleResult and
 * reports success or failure to the adapter's LoadStateListener.
 */
package com.dalneno.corelib.recyclerview;

import android.os.Bundle;

import com.dalneno.corelib.api.http.PagedList;

class NewLoadCallback<T> implements LoadCallback<T> {
    final EnhanceRecyclerAdapterNew<T> adapter;
    final boolean append;

    NewLoadCallback(EnhanceRecyclerAdapterNew<T> adapter, boolean append) {
        this.adapter = adapter;
        this.append = append;
    }

    @Override
    public PagedList<T> loadInBackground(Bundle args) {
        PagedList<T> pd = null;
        try {
            pd = adapter.loadInBackground(args);

        } catch (Exception e) {
            // The exception is logged and becomes a null result, which is reported as code -11.
            e.printStackTrace();
        }
        return pd;
    }

    @Override
    public void onResult(PagedList<T> result) {
        // Set before handleResult so that onLoadFinished reports the server's flag; an empty
        // refresh clears it again through clearData.
        if (result != null && result.getPageState().isSuccess() && result.getPageInfo() != null)
            adapter.noMoreData = result.getPageInfo().noMoreData;
        int code = adapter.handleResult(result, append);
        if (code == 0) {
            // Code 0 is success; -10 (empty page), -11 (no result) and server codes go to
            // onLoadResult.
            if (adapter.loadStateListener != null && !adapter.detached) {
                adapter.loadStateListener.onLoadFinished(adapter.noMoreData, code);
            }
        } else {
            if (adapter.loadStateListener != null && !adapter.detached) {
                adapter.loadStateListener.onLoadResult(adapter.initial, adapter.isEmpty(), code,
                        result != null ? result.getPageState().getResultMessage() : "unknown");
            }
        }
        // Cleared after every result, so only the first one is reported as initial.
        adapter.initial = false;
    }
}
