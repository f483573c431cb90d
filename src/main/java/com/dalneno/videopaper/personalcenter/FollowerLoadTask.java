/*
 * Loads one page of users for the activity: fans for openType 0, followed users for 1 or 2, and no
 * request for other types. A non-empty page reaches the adapter through the activity's handler,
 * and FollowerLoadFinishTask is posted in every case.
 */
package com.dalneno.videopaper.personalcenter;

import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.stats.MessageRepository;

class FollowerLoadTask implements Runnable {

    final FollowerListActivity activity;

    FollowerLoadTask(FollowerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PagedList list = null;
        // The request is created once, with 20 entries per page, and kept on the activity.
        if (activity.listRequest == null) {
            activity.listRequest = new PageInfo();
            activity.listRequest.pageSize = 20;
        }
        if (activity.openType == 0) {
            list = MessageRepository.getFansList(activity, activity.listRequest);
        } else if (activity.openType == 1 || activity.openType == 2) {
            list = MessageRepository.getFollowList(activity, activity.listRequest);
        }

        // A null or empty result sets the activity's requesting flag and adds nothing.
        if (list == null || list.items == null || list.items.size() <= 0) {
            activity.requesting = true;
        } else {
            // The adapter's list changes on the main thread; addItems posts its own refresh.
            final PagedList page = list;
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.adapter.addItems(page.items);
                }
            });
        }
        // It is posted after the addItems runnable on the same handler, so it runs after the
        // records are added and its empty check sees them.
        activity.handler.post(new FollowerLoadFinishTask(this));
    }

}
