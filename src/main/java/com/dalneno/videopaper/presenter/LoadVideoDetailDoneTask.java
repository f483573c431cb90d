/*
 * Posted result of LoadVideoDetailTask. A result code of 8 also shows the matching error toast.
 * The view always gets the video id and whether the request succeeded, and a null result counts as
 * failure.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.api.http.ApiErrorHelper;
import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.util.ToastUtils;

class LoadVideoDetailDoneTask implements Runnable {
    final LoadVideoDetailTask detailTask;

    LoadVideoDetailDoneTask(LoadVideoDetailTask loadVideoDetailTask, PagedList pagedList) {
        detailTask = loadVideoDetailTask;
        result = pagedList;
    }
    final PagedList result;

    public void run() {
        if (result != null && result.getPageState().getResultCode() == 8) {
            ToastUtils.showToast(ApiErrorHelper.getErrorMessage(AppContext.getContext(), 8));
        }
        detailTask.presenter.view.showVideoDetail(detailTask.videoId, result != null && result.getPageState().isSuccess());
    }
}
