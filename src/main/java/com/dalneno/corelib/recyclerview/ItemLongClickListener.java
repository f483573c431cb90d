/*
 * Long-click handler for item views. It passes the parent, the view, the holder's current adapter
 * position and the view's id to the adapter's long-click listener. With no listener set it returns
 * false, so the long click is not consumed.
 */
package com.dalneno.corelib.recyclerview;

import android.view.View;
import android.view.ViewGroup;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final ViewGroup group;
    final BaseRecyclerViewHolder holder;

    ItemLongClickListener(BaseRecyclerAdapter adapter, ViewGroup group, BaseRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onItemLongClickListener != null && adapter.onItemLongClickListener.
                onItemLongClick(group, v, holder.getAdapterPosition(), v.getId());
    }
}
