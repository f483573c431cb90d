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
    public void d(RecyclerView view) {
        super.d(view);
        if (snapHelper != null) {
            snapHelper.a(view);
        }
        this.recyclerView = view;
        this.recyclerView.a(scrollListener);
    }

    @Override
    public void c(RecyclerView.n recycler, RecyclerView.r state) {
        super.c(recycler, state);
    }

    private int draggedPosition = 0;

    int scrollDx;

    int scrollDy;

    int settledPosition = 0;

    @Override
    public void l(int state) {
        switch (state) {
            case 1 : // 拖动中
                if (snapHelper != null) {
                    View view = snapHelper.a(this);
                    if (view != null) {
                        int pos = d(view);
                        draggedPosition = d(view);
                        if (pageListener != null && x() == 1) pageListener.resumePage(pos, pos == H() - 1);
                    }
                }
                break;
            case 0 : // 空闲
                if (snapHelper != null) {
                    View view = snapHelper.a(this);
                    if (view != null) {
                        int pos = d(view);
                        if (pos != draggedPosition && pageListener != null && x() == 1) pageListener.switchPage(pos, pos == H() - 1);
                    }
                }
                break;
            case 2 : // 惯性滑动
                if (snapHelper != null) {
                    View view = snapHelper.a(this);
                    if (view != null) {
                        settledPosition = d(view);
                    }
                }
                break;
        }
    }

    private RecyclerView.i scrollListener = new PagerScrollListener(this);

    @Override
    public int b(int dx, RecyclerView.n recycler, RecyclerView.r state) {
        this.scrollDx = dx;
        return super.b(dx, recycler, state);
    }

    @Override
    public int a(int dy, RecyclerView.n recycler, RecyclerView.r state) {
        this.scrollDy = dy;
        return super.a(dy, recycler, state);
    }

    public void setPageListener(ContainerPageCallback pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public boolean f() {
        return verticalScrollEnabled && super.f();
    }

    @Override
    public boolean g() {
        return horizontalScrollEnabled && super.g();
    }

}
