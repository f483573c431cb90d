package com.dalneno.corelib.analytics;

import android.content.Context;

/**
 * Per their docs, record methods add to the stored counter and set methods overwrite it, and both
 * update the last-counted time. The bracketed doc tags stats, start, dfree and dram correspond in
 * order to count, start, mem1 and mem2. The Extended variants take a third memory value, mem3.
 * resetAll clears every counter.
 */
public interface AnalyticsCounter {

    /**
     * 累加计数器，并更新最后被统计的时间[累加]
     *
     * @param id
     */
    void recordCount(Context mContext,int id);

    /**
     * 累加计数器，并更新最后被计数的时间[覆盖]
     *
     * @param id
     */
    void setCount(Context mContext,int id);

    /**
     * 累加计数器，并更新最后被计数的时间
     * [参数1	int stats 事件累计发生的次数]
     * [参数2	int start 累计开始的时间点]
     * [参数3	int dfree 发生时累计的可用内存]
     * [参数4	int dram 发生时的剩余内存的容量]
     * @param id
     * @param count 累计的数量
     * @param start 累计的开始时间
     */
	void recordStatsExtended(Context mContext,int id, int count, int start, int mem1, int mem2, int mem3);

    /**
     * 记录计数器并指定值
     * [参数1	int stats 事件累计发生的次数]
     * [参数2	int start 累计开始的时间点]
     * [参数3	int dfree 发生时累计的可用内存]
     * [参数4	int dram 发生时的剩余内存的容量]
     * @param id
     * @param count
     * @param start
     * @param mem1
     * @param mem2
     * @param mem3
     */
	void setStatsExtended(Context mContext,int id, int count, int start, int mem1, int mem2, int mem3);

    /**
     * 累加计数器，并更新最后被计数的时间
     * [参数1	int stats 事件累计发生的次数]
     * [参数2	int start 累计开始的时间点]
     * [参数3	int dfree 发生时累计的可用内存]
     * [参数4	int dram 发生时的剩余内存的容量]
     * @param id
     * @param count
     * @param start
     * @param mem1
     * @param mem2
     */
	void recordStats(Context mContext,int id, int count, int start, int mem1, int mem2);

    /**
     * 统计累计使用时间
     * [参数1	int stats 事件累计发生的次数]
     * [参数2	int start 累计开始的时间点]
     * [参数3	int dfree 发生时累计的可用内存]
     * [参数4	int dram 发生时的剩余内存的容量]
     * @param id
     * @param count
     * @param start
     * @param mem1
     * @param mem2
     */
	void accumulateStats(Context mContext,int id, int count, int start, int mem1, int mem2);

    /**
     * 记录计数器并指定值
     * [参数1	int stats 事件累计发生的次数]
     * [参数2	int start 累计开始的时间点]
     * [参数3	int dfree 发生时累计的可用内存]
     * [参数4	int dram 发生时的剩余内存的容量]
     * @param id
     * @param count
     * @param start
     * @param mem1
     * @param mem2
     */
	void setStats(Context mContext,int id, int count, int start, int mem1, int mem2);
	/**
	 * 重置所有计数器
	 */
	void resetAll(Context mContext);
}
