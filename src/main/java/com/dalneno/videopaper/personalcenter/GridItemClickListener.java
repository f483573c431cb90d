/*
 * Grid cell click handler that opens the video detail for the clicked cell. It passes the cell's
 * position within its page, its page number and the adapter's userId.
 */
package com.dalneno.videopaper.personalcenter;

import android.view.View;

import com.dalneno.corelib.analytics.AnalyticsSource;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;

class GridItemClickListener implements View.OnClickListener {

    final PersonalCenterVideoListGridViewAdapter adapter;
    final int position;

    GridItemClickListener(PersonalCenterVideoListGridViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A pageSize of 1 reports the works source and 3 reports the likes source; any other value
        // opens nothing.
        if(adapter.pageSize == 1){
            VideoPaperRouter.openDetail(adapter.context, 0, adapter.positionInPage(position),
                    adapter.getPageNumber(position), adapter.userId, AnalyticsSource.PERSONAL_CENTER_WORKS);
        }
        else if(adapter.pageSize == 3){
            VideoPaperRouter.openDetail(adapter.context, 0, adapter.positionInPage(position),
                    adapter.getPageNumber(position), adapter.userId, AnalyticsSource.PERSONAL_CENTER_LIKES);
        }

    }

}
