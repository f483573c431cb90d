/*
 * Drives the ProgressView redraw loop: message 0 invalidates the view, flips blinkOn and requeues
 * itself every 300 ms until the view is detached.
 */
package com.dalneno.videopaper.maker.widget;

import android.os.Handler;
import android.os.Message;

class ProgressViewHandler extends Handler {
	final ProgressView progressView;

	ProgressViewHandler(ProgressView progressView) {
		super();
		this.progressView = progressView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
			case 0:
				progressView.invalidate();
				progressView.blinkOn = !progressView.blinkOn;
				if (!progressView.detached) {
					sendEmptyMessageDelayed(0, 300);
				}
				break;
			// Message 1 redraws once and, while running is set, queues message 0 after 50 ms.
			case 1:
				progressView.invalidate();
				if (progressView.running) {
					sendEmptyMessageDelayed(0, 50);
				}
				break;
		}
		super.dispatchMessage(msg);
	}
}
