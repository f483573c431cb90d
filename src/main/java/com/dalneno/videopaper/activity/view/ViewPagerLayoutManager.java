/*
 * Pages a RecyclerView one item at a time by attaching a PagerSnapHelper, and tells a
 * ContainerPageCallback which page is shown. onScrollStateChanged records the snapped page when a
 * drag starts and calls switchPage when the list comes to rest on another page. Scrolling can be
 * switched off separately on each axis.
 */
package com.dalneno.videopaper.activity.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;

    private boolean verticalScrollEnabled = true;

    private boolean horizontalScrollEnabled = true;

    private RecyclerView recyclerView;

    ContainerPageCallback pageListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setVerticalScrollEnabled(boolean verticalScrollEnabled) {
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    public void setHorizontalScrollEnabled(boolean horizontalScrollEnabled) {
        this.horizontalScrollEnabled = horizontalScrollEnabled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is attached here, so paging starts as soon as the manager is set on a
        // RecyclerView. The child attach listener is added on every attach.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(view);
        }
        this.recyclerView = view;
        this.recyclerView.addOnChildAttachStateChangeListener(scrollListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    private int draggedPosition = 0;

    int scrollDx;

    int scrollDy;

    int settledPosition = 0;

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case 1 : // 拖动中
                if (snapHelper != null) {
                    View view = snapHelper.findSnapView(this);
                    if (view != null) {
                        int pos = getPosition(view);
                        draggedPosition = getPosition(view);
                        // Callbacks fire only when exactly one child is laid out, so a single page
                        // fills the screen. resumePage reports the page the drag started from and
                        // whether it is the last one.
                        if (pageListener != null && getChildCount() == 1) pageListener.resumePage(pos, pos == getItemCount() - 1);
                    }
                }
                break;
            case 0 : // 空闲
                if (snapHelper != null) {
                    View view = snapHelper.findSnapView(this);
                    if (view != null) {
                        int pos = getPosition(view);
                        // Example: a drag that starts on page 3 and settles on page 4 of 5 gives
                        // switchPage(4, true); settling back on page 3 sends nothing.
                        if (pos != draggedPosition && pageListener != null && getChildCount() == 1) pageListener.switchPage(pos, pos == getItemCount() - 1);
                    }
                }
                break;
            case 2 : // 惯性滑动
                if (snapHelper != null) {
                    View view = snapHelper.findSnapView(this);
                    if (view != null) {
                        // settledPosition is kept for other classes in the package; this class
                        // never reads it.
                        settledPosition = getPosition(view);
                    }
                }
                break;
        }
    }

    /**
     * Created with this manager when the field is initialized, and registered on the RecyclerView
     * in onAttachedToWindow.
     */
    private RecyclerView.OnChildAttachStateChangeListener scrollListener = new RecyclerPageScrollListener(this);

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Latest scroll delta, kept for other classes in the package; this class never reads it.
        this.scrollDx = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setPageListener(ContainerPageCallback pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Switches the paging axis, as LinearLayoutManager orientations: 0 horizontal, 1 vertical.
     */
    public void setScrollMode(int mode) {
        setOrientation(mode);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the matching orientation, so turning off an axis stops
        // user drags on it.
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }

}
