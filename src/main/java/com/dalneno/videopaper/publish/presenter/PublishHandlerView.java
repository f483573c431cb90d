/*
 * Gives presenters the view's UI handler and a callback for after tasks are canceled.
 */
package com.dalneno.videopaper.publish.presenter;

import android.os.Handler;

public interface PublishHandlerView {
	Handler getHandler();
	void onTasksCanceled();
}
