package com.dalneno.corelib.recyclerview;

/**
 * 用于在自动加载模式时（如分页式加载）与页面相互通信反馈状态
 */
public interface LoadStateListener {
    /**
     * 开始加载
     */
    void onLoadStart(boolean append);

    /**
     * 加载成功
     */
    void onLoadFinished(boolean noMoreData, int errCode);

    /**
     * 加载失败或结果为空
     */
    void onLoadResult(boolean initial, boolean isEmpty, int errCode, String errMsg);
}
