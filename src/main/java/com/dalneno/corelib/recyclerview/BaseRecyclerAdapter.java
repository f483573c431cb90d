/*
 * RecyclerView adapter base that creates BaseRecyclerViewHolder instances and wires item listeners
 * into them. A ViewTypeProvider maps each position to a view type and each view type to the layout
 * resource that createHolder inflates. Binding runs onBindViewHolder, then bindHolder, then the
 * onBindItem hook that subclasses override.
 */
package com.dalneno.corelib.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context context;
    /**
     * When true, createHolder attaches no listeners at all, including the per-view ones.
     */
    protected boolean listenersDisabled = false;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    View.OnTouchListener onItemTouchListener;
    View.OnHoverListener onItemHoverListener;
    /**
     * Keyed by the int given to setViewTypeListener, which createHolder uses as a child view id
     * inside each holder.
     */
    private SparseArray<OnItemClickListener> multiTypeListeners = new SparseArray<>();
    private ViewTypeProvider viewTypeProvider;
    int defaultLayoutType = 0;

    public interface ViewTypeProvider {
        int getViewType(int position);

        int getItemViewType(int position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context, ViewTypeProvider viewtypeProvider) {
        this.context = context;
        this.viewTypeProvider = viewtypeProvider;
    }

    public BaseRecyclerAdapter(Context context, int layoutType) {
        this.context = context;
        this.defaultLayoutType = layoutType;
        // This constructor stores defaultLayoutType and installs a SpanSizeLookupAdapter wrapping
        // this adapter as the provider.
        this.viewTypeProvider = new SpanSizeLookupAdapter(this);
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewTypeProvider is dereferenced here, so a constructor must have set it; its
        // getItemViewType(viewType) supplies the layout resource id.
        BaseRecyclerViewHolder holder = BaseRecyclerViewHolder.createHolder(context, parent, attachToParent(), viewType, viewTypeProvider.getItemViewType(viewType));
        if (!listenersDisabled) {
            holder.setOnClickListener(new ItemClickListener(this, parent, holder));
            holder.setOnLongClickListener(new ItemLongClickListener(this, parent, holder));
            holder.setOnTouchListener(new ItemTouchListener(this));
            holder.setOnHoverListener(new ItemHoverListener(this));

            // Listeners are copied into a holder only when it is created, so ones added later
            // reach only holders created after that. Null entries and ids not found in the layout
            // are skipped.
            if (multiTypeListeners != null && multiTypeListeners.size() > 0) {
                int length = multiTypeListeners.size();
                for (int i = 0; i < length; i++) {
                    OnItemClickListener listener = multiTypeListeners.valueAt(i);
                    int key = multiTypeListeners.keyAt(i);
                    if (listener != null) {
                        holder.setOnClickListener(key, new ViewClickListener(this, listener, parent, holder));
                    }
                }
            }
        }
        return holder;
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a provider the RecyclerView default applies, which gives every position the same
        // type.
        if (viewTypeProvider != null) {
            return viewTypeProvider.getViewType(position);
        }
        return super.getItemViewType(position);
    }

    /**
     * 为true时按父布局的LayoutParams加载条目布局
     */
    public boolean attachToParent() {
        // The default false inflates with no parent, so the layout root's layout_ attributes from
        // XML are not applied.
        return false;
    }

    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemTouchListener(View.OnTouchListener onItemTouchListener) {
        this.onItemTouchListener = onItemTouchListener;
    }

    public void setViewTypeListener(int type, OnItemClickListener listener) {
        multiTypeListeners.put(type, listener);
    }
}
