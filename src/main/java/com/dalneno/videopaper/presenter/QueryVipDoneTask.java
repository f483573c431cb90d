/*
 * Turns the access-flag reply into the view's VIP state. The first argument is true only when a
 * flag came back and isEnabled(16) is false on it. The second tells whether any flag came back, so
 * a failed or empty reply gives false, false.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.videopaper.model.AccessFlags;

class QueryVipDoneTask implements Runnable {
    final QueryVipTask vipTask;

    QueryVipDoneTask(QueryVipTask queryVipTask, PagedList pagedList) {
        vipTask = queryVipTask;
        result = pagedList;
    }
    final PagedList result;

    public void run() {
        AccessFlags flag = null;
        if (result != null && result.getPageState().isSuccess()) {
            if (!result.items.isEmpty()) {
                flag = (AccessFlags) result.items.get(0);
            }
        }
        vipTask.presenter.view.showVipState(flag != null && !flag.isEnabled(16), flag != null);
    }
}
