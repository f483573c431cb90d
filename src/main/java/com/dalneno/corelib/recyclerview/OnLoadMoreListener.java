/*
 * Called by the scroll listeners when more data should be loaded.
 */
package com.dalneno.corelib.recyclerview;

/**
 * 加载更多数据
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
