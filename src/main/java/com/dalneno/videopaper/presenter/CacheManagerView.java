/*
 * Receives the results of VideoCachePresenter's background tasks: cache size, VIP state, cache
 * cleared and the video detail outcome.
 */
package com.dalneno.videopaper.presenter;

public interface CacheManagerView {

    void showCacheSize(long j);

    void showVipState(boolean z, boolean vip);

    void onCacheCleared();

    void showVideoDetail(int i, boolean success);
}
