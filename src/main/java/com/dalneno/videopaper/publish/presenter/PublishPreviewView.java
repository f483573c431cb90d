/*
 * Callbacks a preview screen exposes: task id, loading state, error, and progress.
 */
package com.dalneno.videopaper.publish.presenter;

public interface PublishPreviewView {
	void showTaskId(String taskId);
	void setLoading(boolean loading);
	void showError();
	void showProgress(int progress);
}
