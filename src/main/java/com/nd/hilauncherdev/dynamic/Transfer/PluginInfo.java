/*
 * Holder for one plug-in's package name, file name, version, type and native flag, with toString
 * printing all five fields.
 */
package com.nd.hilauncherdev.dynamic.Transfer;

/**
 * 插件信息
 */
public class PluginInfo {
	
	public String packageName;
	
	/**
	 * 文件名
	 */
	public String fileName;
	
	/**
	 * 版本号
	 */
	public int version;
	
	/**
	 * 插件类型
	 */
	public int type;
	
	/**
	 * 是否本地插件
	 */
	public boolean isNative;
	
	@Override
	public String toString() {
		return "Plugin [pkg=" + packageName + ", file=" + fileName
				+ ", version=" + version + ", type=" + type
				+ ", isNative=" + isNative + "]";
	}

}
