/*
 * Decides for each incoming item whether it joins the list, given the current items.
 */
package com.dalneno.corelib.recyclerview;

import java.util.List;

/**
 * 筛选要加入列表的条目
 */
public interface ItemFilter<T> {
    boolean accept(List<T> items, T item);
}
