/*
 * Generic callback for a result, integer progress states and completion; EmptyDataCallback gives
 * no-op defaults for all three.
 */
package com.dalneno.videopaper.presenter;

public interface DataCallback<T> {

    public void onResult(T result);

    public void onProgress(int progressState);

    public void onComplete();
}
