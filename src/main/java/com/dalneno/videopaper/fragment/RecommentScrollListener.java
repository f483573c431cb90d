package com.dalneno.videopaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalneno.corelib.analytics.Analytics;

class RecommentScrollListener extends RecyclerView.OnScrollListener {
    final RecommentFragment fragment;

    RecommentScrollListener(RecommentFragment reFragment) {
        fragment = reFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // scrollHelper is optional; when present it sees every state change and scroll delta
        // first.
        if (fragment.scrollHelper != null) {
            fragment.scrollHelper.onScrollStateChanged(newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.scrollHelper != null) {
            fragment.scrollHelper.onScrolled(dy);
        }
        int pos = fragment.layoutManager.n();
        View topView = fragment.layoutManager.c(pos);
        int itemHeight = topView.getHeight();
        // Same screen count as the category list, e.g. pos 4, height 250, top -50: 2*250+50 = 550;
        // a 500px list gives 1, logged as FC01.
        int scrollHeight = pos / 2 * itemHeight - topView.getTop();
        int targetPos = scrollHeight / recyclerView.getHeight();
        if (fragment.lastPosition != targetPos) {
            fragment.lastPosition = targetPos;
            Analytics.onEvent(targetPos < 10 ? ("FC0" + targetPos) : ("FC" + targetPos));
        }
        fragment.updateVisibleItems(fragment.layoutManager, recyclerView);
    }
}
