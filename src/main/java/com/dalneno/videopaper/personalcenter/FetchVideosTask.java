/*
 * Loads the first page of 20 liked video ids for the given request id and reports the result to
 * the callback through the view's handler, so the callback runs on the handler's thread rather
 * than on the fetching one.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;

import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;

class FetchVideosTask implements Runnable {

    final PersonalCenterCommonVideoListView view;
    final Context context;
    final long requestId;
    final PersonalCenterMainActivity.ItemCountListener callback;

    FetchVideosTask(PersonalCenterCommonVideoListView paramView, Context paramContext, long paramRequestId, PersonalCenterMainActivity.ItemCountListener paramCallback) {
        view = paramView;
        context = paramContext;
        requestId = paramRequestId;
        callback = paramCallback;
    }

    @Override
    public void run() {
        PageInfo pageInfo = null;
        if (pageInfo == null) {
            pageInfo = new PageInfo();
            pageInfo.pageSize = 20;
        }
        PagedList list = MessageRepository.getLikedVideoIds(context, pageInfo, String.valueOf(requestId));

        // A null result or an empty page reports 0 first; a non-null list with page info then also
        // posts totalRecords, so an empty page notifies twice, 0 before the total, in posting
        // order.
        if (list == null || list.items == null || list.items.size() == 0) {
            view.handler.post(new NotifyEmptyTask(this));
        }
        if (list == null) {
            return;
        }

        PageInfo info = list.getPageInfo();
        if (info != null) {
            final int count = info.totalRecords;
            view.handler.post(new NotifyCountTask(this, count));
        }
    }
}
