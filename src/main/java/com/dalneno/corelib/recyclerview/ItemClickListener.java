/*
 * Click handler for a whole item view. It passes the holder's current adapter position and the
 * clicked view's id to the adapter's item click listener.
 */
package com.dalneno.corelib.recyclerview;

import android.view.View;
import android.view.ViewGroup;

class ItemClickListener implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    final ViewGroup group;
    final BaseRecyclerViewHolder holder;

    ItemClickListener(BaseRecyclerAdapter adapter, ViewGroup group, BaseRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener is read when the click happens, so one set after binding still gets clicks.
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(group, view, holder.getAdapterPosition(), view.getId());
        }
    }
}
