/*
 * ViewHolder that inflates an item layout, caches child lookups by id and offers setters for
 * common view properties, most of which skip ids with no matching view. Every factory sets the
 * item view's tag to the holder, and the two inflating factories also record the view type.
 * findView backs each per-id setter, and images by URL go through the Universal Image Loader
 * singleton.
 */
package com.dalneno.corelib.recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private int viewType;
    private Object tag;
    /**
     * Maps a view id to the child found for it. A lookup that found nothing is retried on the next
     * call, because a null entry reads as a miss.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    protected BaseRecyclerViewHolder(View view) {
        super(view);
    }

    public static BaseRecyclerViewHolder createHolder(View view) {
        // The view type stays 0 for holders built this way.
        BaseRecyclerViewHolder ret = new BaseRecyclerViewHolder(view);
        view.setTag(ret);
        return ret;
    }

    public static BaseRecyclerViewHolder createHolder(Context c, int viewType, int layout) {
        // Inflated with a null root, so the layout root's layout_ attributes are dropped.
        View v = LayoutInflater.from(c).inflate(layout, null);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(v);
        v.setTag(holder);
        holder.viewType = viewType;
        return holder;
    }

    public static BaseRecyclerViewHolder createHolder(Context c, ViewGroup parent, boolean attachToParent, int viewType, int layout) {
        BaseRecyclerViewHolder ret = null;
        if (!attachToParent) {
            ret = createHolder(c, viewType, layout);
        } else {
            // Inflates against parent to get its LayoutParams but does not attach, leaving
            // attachment to RecyclerView.
            View view = LayoutInflater.from(c).inflate(layout, parent, false);
            ret = new BaseRecyclerViewHolder(view);
            view.setTag(ret);
            ret.viewType = viewType;
        }
        return ret;
    }

    public <T extends View> T findView(int id) {
        View ret = viewCache.get(id);
        if (ret == null) {
            ret = itemView.findViewById(id);
            viewCache.put(id, ret);
        }
        // Unchecked cast: asking for the wrong view class fails with ClassCastException at the
        // caller's assignment.
        return (T) ret;
    }

    public int getViewType() {
        return viewType;
    }

    public void setOnClickListener(View.OnClickListener l) {
        itemView.setOnClickListener(l);
    }

    public void setOnClickListener(int id, View.OnClickListener l) {
        // Used by BaseRecyclerAdapter for per-view listeners; an id missing from the layout is
        // ignored.
        View child = findView(id);
        if (child != null) {
            child.setOnClickListener(l);
        }
    }

    public void setOnLongClickListener(View.OnLongClickListener l) {
        itemView.setOnLongClickListener(l);
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        itemView.setOnTouchListener(l);
    }

    public void setOnHoverListener(View.OnHoverListener l) {
        itemView.setOnHoverListener(l);
    }

    public void setVisibility(int id, int visibility) {
        View child = findView(id);
        if (child != null) {
            child.setVisibility(visibility);
        }
    }


    public void setText2(int id, CharSequence content) {
        View child = findView(id);
        // Text and image setters act only when the id resolves to the matching widget type; other
        // views and misses are ignored.
        if (child instanceof TextView) {
            ((TextView) child).setText(content);
        }
    }

    public void setTextSize2(int id, int size) {
        View child = findView(id);
        if (child instanceof TextView) {
            ((TextView) child).setTextSize(size);
        }
    }

    public void setBackgroundRes(int id, int res) {
        View v = findView(id);
        if (v != null) {
            v.setBackgroundResource(res);
        }
    }

    public void setImageRes(int id, int res) {
        View child = findView(id);
        if (child instanceof ImageView) {
            ((ImageView) child).setImageResource(res);
        }
    }

    public void setImageBitmap2(int id, Bitmap bm) {
        View child = findView(id);
        if (child instanceof ImageView) {
            ((ImageView) child).setImageBitmap(bm);
        }
    }

    public void setImageUrl(int id, String url) {
        // Unlike the other setters there is no null or type check, so the id must name an
        // ImageView.
        ImageView child = findView(id);
        ImageLoader.getInstance().displayImage(url, child);
    }

    public void setImageUrl(int id, String url, DisplayImageOptions options) {
        ImageView child = findView(id);
        ImageLoader.getInstance().displayImage(url, child, options);
    }

    public void setImageUrl(int id, String url, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageView child = findView(id);
        ImageLoader.getInstance().displayImage(url, child, options, listener);
    }

    public void setSelected(int id, boolean selected) {
        View child = findView(id);
        if (child != null) {
            child.setSelected(selected);
        }
    }

    public void setViewTag(int id, Object t) {
        View child = findView(id);
        if (child != null) {
            child.setTag(t);
        }
    }

    /**
     * This tag is a holder field, separate from the item view's tag, which holds the holder
     * itself; getTag casts it unchecked to the caller's type.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public <T> T getTag() {
        return (T) tag;
    }
}
