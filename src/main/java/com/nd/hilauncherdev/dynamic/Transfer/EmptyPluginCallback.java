package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;

/**
 * 空回调实现
 */
public class EmptyPluginCallback implements PluginLauncher.PluginCallback {

	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher.PluginCallback#onStart(Context)
	 */
	@Override
	public void onStart(Context context) {
	}

	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher.PluginCallback#onStop(Context)
	 */
	@Override
	public void onStop(Context context) {
	}

	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher.PluginCallback#onCancel(Context)
	 */
	@Override
	public void onCancel(Context context) {
	}

	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher.PluginCallback#onReady(Context)
	 */
	@Override
	public void onReady(Context context) {
	}

	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher.PluginCallback#onError(Context, int)
	 */
	@Override
	public void onError(Context context,int error) {
	}

}
