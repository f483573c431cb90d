/*
 * Reports a failed upload result to the view's onError: the page state's result code, or -1 when
 * no list came back.
 */
package com.dalneno.videopaper.presenter;

import com.dalneno.corelib.api.http.PagedList;

class ResultReportTask implements Runnable {
    final PagedList result;
    final UploadRecordTask task;

    ResultReportTask(UploadRecordTask uploadRecordTask, PagedList pagedList) {
        task = uploadRecordTask;
		this.result = pagedList;
    }

    public void run() {
        task.presenter.view.onError(this.result == null ? -1 : this.result.getPageState().getResultCode());
    }
}
