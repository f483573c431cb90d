package com.dalneno.corelib.analytics;

import android.content.Context;

/**
 * Occurrence counts are added per key by logEvent, folded into a total by logCount, and cleared by
 * reset.
 */
public interface AnalyticsStore {
	/**
	 * 记录一个事件，并将发生的次数 +1
	 * @param id
	 * @param key
	 */
	void logEvent(Context mContext,int id, String key);
	/**
	 * 将一个事件累计发生的次数记录下来，并清除被计算的事件
	 * @param id
	 */
	void logCount(Context mContext,int id);
	/**
	 * 获得需要上送的数据
	 */
	String getReportKey(Context mContext);
	/**
	 * 重置内部存储
	 */
	void reset(Context mContext);	
}
