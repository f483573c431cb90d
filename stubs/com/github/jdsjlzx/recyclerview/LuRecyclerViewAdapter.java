// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry serves: wraps the app's
// adapter and adds one footer row below its items (shown once there are items) that tells
// whether more are loading or all are loaded. LuRecyclerView makes the footer view and sets its
// state.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps the app's adapter and adds one footer row after its items, present only while the wrapped
 * adapter has items, whose text follows footerState as LuRecyclerView sets it; every change of the
 * wrapped adapter is passed on as a full data-set change. Unlike the library's adapter, it takes
 * no header views, no extra footer views and no item click listeners.
 */
public class LuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_NO_MORE = 2;

    private final RecyclerView.Adapter innerAdapter;

    /** The footer row; made by LuRecyclerView.setAdapter. */
    TextView footerView;
    int footerState = STATE_NORMAL;
    String loadingHint = "";
    String noMoreHint = "";
    int hintColor;
    int backgroundColor;
    boolean colorsSet;

    public LuRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        setHasStableIds(innerAdapter.hasStableIds());
        innerAdapter.registerAdapterDataObserver(new ForwardingObserver());
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /** The footer view; null until the adapter is set on a LuRecyclerView. */
    public View getFooterView() {
        return footerView;
    }

    /** Makes the footer view, once. */
    void createFooterView(Context context) {
        if (footerView != null) {
            return;
        }
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private boolean hasFooter() {
        return innerAdapter.getItemCount() > 0;
    }

    private boolean isFooter(int position) {
        return hasFooter() && position == innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        if (isFooter(position)) {
            return RecyclerView.NO_ID;
        }
        return innerAdapter.getItemId(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            createFooterView(parent.getContext());
            return new FooterHolder(footerView);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            TextView footer = (TextView) holder.itemView;
            if (footerState == STATE_LOADING) {
                footer.setText(loadingHint);
            } else if (footerState == STATE_NO_MORE) {
                footer.setText(noMoreHint);
            } else {
                footer.setText("");
            }
            if (colorsSet) {
                footer.setTextColor(hintColor);
                footer.setBackgroundColor(backgroundColor);
            }
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    /** Shows the footer in the state (STATE_ values). */
    void setFooterState(int state) {
        if (footerState != state) {
            footerState = state;
            if (hasFooter()) {
                notifyItemChanged(innerAdapter.getItemCount());
            }
        }
    }

    static final class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(TextView itemView) {
            super(itemView);
        }
    }

    /** Passes the wrapped adapter's changes on; the footer follows the items. */
    final class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }
}
