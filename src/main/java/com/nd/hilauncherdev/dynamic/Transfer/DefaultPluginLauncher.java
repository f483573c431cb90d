package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.analytics.plugin.model.AppType;
import com.nd.hilauncherdev.analytics.plugin.model.InstallType;
import com.nd.hilauncherdev.config.PathConfig;
import com.nd.hilauncherdev.dynamic.other.PluginLoaderActivityForShopProcess;
import com.nd.hilauncherdev.dynamic.stat.PluginErrorReporter;

/**
 * 默认实现
 */
public class DefaultPluginLauncher implements PluginLauncher {
	
	private Context context;
	private PluginCallback callback;
			
	/**
	 * 构造
	 */
	public DefaultPluginLauncher(Context context){
		// Starts with a no-op callback so the callback calls below work before setCallback is
		// used.
		this.context = context;
		this.callback = new EmptyPluginCallback();
	}

	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher#setCallback(com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher.PluginCallback)
	 */
	@Override
	public void setCallback(PluginCallback callback) {
		this.callback = callback;
	}

	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher#install(String, String, String[], PluginOptions, boolean)
	 */
	@Override
	public PluginResult install(String packageName, String url, String[] fileNames, PluginOptions options,
			boolean isShowProgress) {
		// Resolution targets PathConfig.PLUGIN_DIR; the caller passes the result to handleResult.
		PluginResult result = PluginResolver.resolve(context, PathConfig.PLUGIN_DIR, packageName, url, fileNames, options,
		isShowProgress);
		return result;
	}

	
	/**
	 * @see com.nd.hilauncherdev.dynamic.Transfer.PluginLauncher#handleResult(PluginResult,String,String,Intent)
	 */
	@Override
	public void handleResult(PluginResult result, String packageName, String fileName, Intent intent) {
		try {
			String pluginPath = PathConfig.PLUGIN_DIR + fileName;
			// Only NORMAL and NEED_UPGRADE call onReady. The inner and outer results report
			// through PluginErrorReporter instead, offline versus online-wifi type, with the
			// online report sending an empty package name. All of these then open the plug-in
			// Activity through PluginLoaderActivityForShopProcess.launchPluginActivity with the
			// same path. ERROR, and any exception, calls onError with -1; other results do nothing.
			switch (result) {
			case NORMAL:
			case NEED_UPGRADE:
				this.callback.onReady(this.context);				
				PluginLoaderActivityForShopProcess.launchPluginActivity(context, pluginPath, packageName, intent, 0, false);
				break;
			case OUT_OF_SYNC_FOR_INNER:
			case INNER_PLUGIN://使用内置版本
				PluginErrorReporter.report(context, AppType.MYPHONE_TYPE, InstallType.OFFLINE_TYPE, packageName, fileName, this.callback);
	
				PluginLoaderActivityForShopProcess.launchPluginActivity(context, pluginPath, packageName, intent, 0, false);
				break;	
			case OUT_OF_SYNC_FOR_OUTTER:
			case OUTTER_PLUGIN://使用在线版本
				PluginErrorReporter.report(context, AppType.MYPHONE_TYPE, InstallType.ONLINE_WIFI_TYPE, "", fileName, this.callback);
				
				PluginLoaderActivityForShopProcess.launchPluginActivity(context, pluginPath, packageName, intent, 0, false);								
				break;
			case ERROR:
				this.callback.onError(this.context, -1);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			this.callback.onError(this.context, -1);
			e.printStackTrace();
		}
	}
}
