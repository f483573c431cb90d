/*
 * Click handler for a child view. It calls the listener given at construction, not the adapter's,
 * with the parent, the view, the holder's current adapter position and the view's id.
 */
package com.dalneno.corelib.recyclerview;

import android.view.View;
import android.view.ViewGroup;

class ViewClickListener implements View.OnClickListener{
    final BaseRecyclerAdapter adapter;
    final OnItemClickListener listener;
    final ViewGroup group;
    final BaseRecyclerViewHolder holder;

    ViewClickListener(BaseRecyclerAdapter adapter, OnItemClickListener listener, ViewGroup group, BaseRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.listener = listener;
        this.group = group;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(group, v, holder.getAdapterPosition(), v.getId());
    }
}
