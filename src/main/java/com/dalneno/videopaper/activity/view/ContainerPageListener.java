/*
 * Applies paging events to the container. Each method resolves an adapter position to its
 * RelativeLayout through container.layoutManager and acts only when that layout's first child is a
 * VideoDetailView. A position that is not laid out makes the call a no-op. switchPage and
 * detachCurrent share container.currentPosition.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalneno.corelib.config.SettingsManager;

class ContainerPageListener implements ContainerPageCallback {

    final AbsVideoDetailActivityContainer container;

    ContainerPageListener(AbsVideoDetailActivityContainer container) {
        this.container = container;
    }

    @Override
    public void switchPage(int index, boolean wantToRight) {
        // Stored before the lookup, so the index advances even if the page isn't laid out yet;
        // detachCurrent later retries with it.
        container.currentPosition = index;
        RelativeLayout layout = (RelativeLayout) container.layoutManager.findViewByPosition(index);
        if (layout != null) {
            View child = layout.getChildAt(0);
            if (child != null && child instanceof VideoDetailView) {
                // 将该position对应的视频赋值给currentView
                container.setCurrentView((VideoDetailView) child);
                // Zero-based index 5, the sixth page, also runs the follow-guide check before the
                // page is paused.
                if (index == 5) {
                    ((VideoDetailView) child).checkFollowGuide();
                }
                ((VideoDetailView) child).pausePlayer();
            }
        }
    }

    @Override
    public void resumePage(int position, boolean complete) {
        // Saved before the lookup, so the swipe-up guide counts as shown even when no view is
        // found.
        SettingsManager.getInstance(container.getContext()).setSwipeUpGuideShown(true);
        RelativeLayout layout = (RelativeLayout) container.layoutManager.findViewByPosition(position);
        if (layout != null) {
            View child = layout.getChildAt(0);
            if (child != null && child instanceof VideoDetailView) {
                ((VideoDetailView) child).hideGuide();
            }
        }
    }

    @Override
    public void refreshPage(boolean isVertical, int lastPosition) {
        RelativeLayout layout = (RelativeLayout) container.layoutManager.findViewByPosition(lastPosition);
        if (layout != null) {
            View child = layout.getChildAt(0);
            if (child != null && child instanceof VideoDetailView) {
                ((VideoDetailView) child).onPageEnd();
            }
        }
    }

    @Override
    public void detachCurrent() {
        // Re-resolves the current view from the stored index, without pausing it as switchPage
        // does.
        RelativeLayout layout = (RelativeLayout) container.layoutManager.findViewByPosition(container.currentPosition);
        if (layout != null) {
            View child = layout.getChildAt(0);
            if (child != null && child instanceof VideoDetailView) {
                container.setCurrentView((VideoDetailView) child);
            }
        }
    }
}
