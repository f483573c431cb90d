/*
 * Item long-click callback; returning true consumes the long click.
 */
package com.dalneno.corelib.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemLongClickListener {
    boolean onItemLongClick(ViewGroup parent, View view, int position, long id);
}
