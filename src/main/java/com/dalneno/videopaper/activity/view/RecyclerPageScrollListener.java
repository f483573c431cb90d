package com.dalneno.videopaper.activity.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecyclerPageScrollListener implements RecyclerView.OnChildAttachStateChangeListener {

    final ViewPagerLayoutManager layoutManager;

    RecyclerPageScrollListener(ViewPagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // 仅有一个子视图时通知监听者
        if (layoutManager.pagerListener != null && layoutManager.x() == 1) {
            layoutManager.pagerListener.detachCurrent();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        int state = layoutManager.h();
        if (state == 0) {
            if (layoutManager.lastDrift >= 0) {
                if (layoutManager.pagerListener != null) {
                    layoutManager.pagerListener.refreshPage(true, layoutManager.d(view));

                }
            } else {

                if (layoutManager.pagerListener != null) {
                    layoutManager.pagerListener.refreshPage(false, layoutManager.d(view));
                }
            }
        } else if (state == 1) {
            if (layoutManager.d(view) == layoutManager.selectedPosition) {
                if (layoutManager.drift >= 0) {
                    if (layoutManager.pagerListener != null) {
                        layoutManager.pagerListener.refreshPage(true, layoutManager.d(view));

                    }
                } else {

                    if (layoutManager.pagerListener != null) {
                        layoutManager.pagerListener.refreshPage(false, layoutManager.d(view));
                    }
                }
            }
        }
    }
}
