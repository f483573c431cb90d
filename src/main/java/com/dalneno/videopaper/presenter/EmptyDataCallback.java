/*
 * No-op DataCallback for callers that need only some events; subclasses override just the ones
 * they use.
 */
package com.dalneno.videopaper.presenter;

public class EmptyDataCallback<T> implements DataCallback<T> {
    @Override
    public void onResult(T result) {

    }

    @Override
    public void onProgress(int progressState) {

    }

    @Override
    public void onComplete() {

    }
}
