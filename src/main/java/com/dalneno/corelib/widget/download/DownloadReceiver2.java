/*
 * Turns download-status broadcasts into DownloadStateListener callbacks. A subclass names the
 * broadcast action through getAction. register wires a private BroadcastReceiver to that action,
 * and unregister removes it. Each broadcast carries an identification, a state, a progress value
 * and a URL as extras. An optional IdentificationFilter drops broadcasts meant for other downloads
 * before the state value selects one listener method.
 */
package com.dalneno.corelib.widget.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class DownloadReceiver2 {

	// 下载中
	public static final int STATE_DOWNLOADING = 0;
	// 暂停
	public static final int STATE_PAUSE = 1;
	// 取消
	public static final int STATE_CANCLE = 2;
	// 完成
	public static final int STATE_FINISHED = 3;
	// 等待下载
	public static final int STATE_WAITING = 4;
	// 已安装
	public static final int STATE_INSTALLED = 5;
	// 未下载
	public static final int STATE_NONE = 6;
	// 失败
	public static final int STATE_FAILED = 7;
	// 开始
	public static final int STATE_START = 8;
	/**
	 * Of these extra keys, only identification, download_url, progress and state are read by this
	 * class.
	 */
	public static final String EXTRA_IDENTIFICATION = "identification";
	public static final String EXTRA_DOWNLOAD_URL = "download_url";
	public static final String EXTRA_PROGRESS = "progress";
	public static final String EXTRA_STATE = "state";
	public static final String EXTRA_FILE_TYPE = "file_type";
	public static final String EXTRA_TOTAL_SIZE = "total_size";
	public static final String EXTRA_ADDITION = "addition";
	public static final String EXTRA_DOWNLOAD_SIZE = "download_size";
	public DownloadStateListener listener;
	public boolean registered = false;
	private ActionReceiver receiver;
	private IdentificationFilter filter;

	public DownloadReceiver2(DownloadStateListener listener) {
		this.listener = listener;
	}

	public abstract String getAction();

	public void register(Context context, IdentificationFilter filter) {
		try {
			// The receiver is built only once, so a repeated register reuses it with the listener
			// and filter it was first given, even if a different filter is passed. Only the outer
			// filter field takes the new value.
			if (receiver == null) {
				receiver = new ActionReceiver(listener, filter);
			}
			this.filter = filter;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(getAction());
			// Any exception from registering, such as a bad context, is caught and printed rather
			// than thrown.
			context.registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregister(Context context) {
		try {
			if (receiver != null) {
				// Clearing the field means the next register builds a fresh receiver that uses the
				// filter passed at that time.
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ActionReceiver extends BroadcastReceiver {

		private DownloadStateListener listener;
		private IdentificationFilter filter;

		public ActionReceiver(DownloadStateListener listener,
				IdentificationFilter filter) {
			this.listener = listener;
			this.filter = filter;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (context == null || intent == null) {
				return;
			}
			String identification = intent.getStringExtra(EXTRA_IDENTIFICATION);
			// A null filter accepts every broadcast, including ones without an identification
			// extra.
			if (filter == null || filter.accepts(identification)) {
				int progress = intent.getIntExtra(EXTRA_PROGRESS, 0);
				// A missing state defaults to STATE_NONE, which matches no branch below, so no
				// callback fires. STATE_INSTALLED gets no callback either.
				int state = intent.getIntExtra(EXTRA_STATE,
						DownloadReceiver2.STATE_NONE);
				// Progress defaults to 0 when absent and is passed only to onDownloading.
				String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
				if (listener != null) {
					if (state == DownloadReceiver2.STATE_WAITING) {
						listener.onWaiting(identification, downloadUrl);
					} else if (state == DownloadReceiver2.STATE_START) {
						listener.onStart(identification, downloadUrl);
					} else if (state == DownloadReceiver2.STATE_PAUSE) {
						listener.onPause(identification, downloadUrl);
					} else if (state == DownloadReceiver2.STATE_CANCLE) {
						listener.onCancel(identification, downloadUrl);
					} else if (state == DownloadReceiver2.STATE_FAILED) {
						listener.onFailed(identification, downloadUrl);
					} else if (state == DownloadReceiver2.STATE_FINISHED) {
						listener.onFinished(identification, downloadUrl);
					} else if (state == DownloadReceiver2.STATE_DOWNLOADING) {
						listener.onDownloading(progress, identification, downloadUrl);
					}
				}
			}
		}
	}

	/**
	 * Returns true for identifications whose broadcasts should reach the listener.
	 */
	public static interface IdentificationFilter {

		public boolean accepts(String identification);
	}
}
