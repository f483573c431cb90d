/*
 * Holds the mutable data of one download row. PublishHistoryPresenter fills it, the adapter's
 * receiver updates it, and the adapter draws it. The position, retryCount, selected and thumbnail
 * fields are the adapter's own bookkeeping.
 */
package com.dalneno.videopaper.publish.adapter;

import android.graphics.drawable.Drawable;

public class PublishHistoryItem {
	public String identification;// 标识ID
	public String downloadSize;// 下载大小
	public String totalSize;
	public String filePath;// 文件路径
	public int state;// 状态
	public long size;// 大小
	public int progress;// 进度
	// 图片
	public Drawable thumbnail;

	public static final int previewProgressStart = 30;// 预览播放开始位置起点
	public static final int previewProgressInterval = 5;// 预览播放开始位置间隔

	// 预览播放开始位置
	public int previewStart;
	public long beginTime;
	
	public int position = 0;
	public int retryCount;
	
	public boolean selected;
}
