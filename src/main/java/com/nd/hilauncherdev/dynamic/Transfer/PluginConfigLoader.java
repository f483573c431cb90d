/*
 * Loads the bundled plug-in list from the asset plugin/plugin_native.json into package-name and
 * file-name lists. getInstance builds one shared instance on its first call, and the constructor
 * parses the asset at once, so the lists are filled by the time getInstance returns.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;

/**
 * 读取插件配置文件
 */
public class PluginConfigLoader {

	private static PluginConfigLoader instance;
	private Context context;

	// WiFi下载路径
	private String downloadPath = AppConstants.WIFI_DOWNLOAD_PATH;
	// 自带插件文件名列表
	private List<String> fileNames = new ArrayList<String>();
	// 自带插件包名列表
	private List<String> nativePackages = new ArrayList<String>();

	private PluginConfigLoader(Context context) {
		this.context = context;
		loadNativeConfig();
	}

	/**
	 * 获取PluginConfigLoader单例
	 */
	public synchronized static PluginConfigLoader getInstance(Context context) {
		// The context argument is not used; the instance always holds AppContext's context.
		if (instance == null) {
			// 使用主程序的context
			instance = new PluginConfigLoader(AppContext.getContext());
		}
		return instance;
	}

	/**
	 * 获取自带插件文件名列表
	 */
	public List<String> getFileNames() {
		return fileNames;
	}

	/**
	 * 读取插件json文件
	 */
	private void loadNativeConfig() {
		try {
			this.nativePackages.clear();
			this.fileNames.clear();

			final InputStream is = context.getAssets().open(
					"plugin/plugin_native.json");
			BufferedReader bfr = new BufferedReader(new InputStreamReader(is));
			String line = "";
			StringBuffer buffer = new StringBuffer();
			while ((line = bfr.readLine()) != null) {
				buffer.append(line);
			}

			JSONArray array = (new JSONObject(buffer.toString()))
					.getJSONArray("plugin");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				// Each item adds its pkg, but only items that have a file add to fileNames, so the
				// two lists can differ in length and their indices need not match.
				JSONObject item = (JSONObject) (array.get(i));
				this.nativePackages.add(item.getString("pkg"));
				if(item.has("file")) {
					this.fileNames.add(item.getString("file"));
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing asset, bad JSON or an item without pkg, is printed
			// and stops loading, keeping the entries added before it.
			e.printStackTrace();
		}
	}

}
