/*
 * Item click callback; the callers shown pass the view's id as viewType.
 */
package com.dalneno.corelib.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, int position, int viewType);
}
