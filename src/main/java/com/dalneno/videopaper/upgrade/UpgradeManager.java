/*
 * Singleton that runs the upgrade check and install flow: checkUpdate starts UpgradeRequestTask in
 * the background, which saves the server's XML to files/upgrade via saveUpgradeXml and parses it
 * with parseUpgradeInfo. loadLocalUpgradeInfo reads that saved file back later, with no network
 * call, through parseXml and the same parser. downloadApk either installs an already downloaded
 * valid APK or queues DownloadApkTask for it.
 */
package com.dalneno.videopaper.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.AppModeUtils;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.PackageUtils;
import com.dalneno.corelib.util.TaskExecutor;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class UpgradeManager {
    private UpgradeManager() { }
    
    /**
     * The holder class is loaded on the first getInstance, so the instance is created lazily and
     * once, with the JVM's class initialization handling concurrent first calls.
     */
    private static final class InstanceHolder {
    	public static final UpgradeManager sInstance = new UpgradeManager();
    }
    
    public static UpgradeManager getInstance() {
    	return InstanceHolder.sInstance;
    }
	
    public void checkUpdate(final Context context, final UpgradeListener listener) {
        // When upgrades are disabled nothing is posted and the listener is never called.
        if (AppModeUtils.isUpgradeDisabled())
            return;
        AppContext.post(new NoopTask(this, listener));
        final String versionName = DeviceUtils.getVersionName(context);
        final int versionCode = DeviceUtils.getVersionCode(context);
        TaskExecutor.execute(new UpgradeRequestTask(this, versionName, versionCode, context, listener));
    }

    /**
     * Synchronized on the singleton, so two finishing request tasks cannot write the file at the
     * same time.
     */
    synchronized void saveUpgradeXml(final Context context, final String data) {
    	final String absUpgradePath = new File(context.getFilesDir(), "upgrade").getAbsolutePath();
    	FileUtils2.writeText(absUpgradePath, data, false);
    }
    
    /**
     * Serializes with an XML declaration, indentation and UTF-8 as the declared encoding; any
     * failure is printed and null returned.
     */
    public static String documentToString(final Document document) {
    	String stringData = null;
		try {  
		    final StringWriter writer = new StringWriter();  
		    final Transformer transformer = TransformerFactory.newInstance().newTransformer();  
		    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");  
		    transformer.setOutputProperty(OutputKeys.METHOD, "xml");  
		    transformer.setOutputProperty(OutputKeys.INDENT, "yes");  
		    transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");  
		    transformer.transform(new DOMSource(document), new StreamResult(writer));  
		    stringData = writer.toString();  
		} catch (Exception e) {  
		    e.printStackTrace();
		}
		return stringData;  
    }

    /**
     * Any exception while building the parser or parsing is caught, so callers get null instead of
     * an exception.
     */
    private Document parseXml(final String data) {
        Document document = null;
        try {
            final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            final DocumentBuilder builder = builderFactory.newDocumentBuilder();
            document = builder.parse(new InputSource(new StringReader(data)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return document;
    }

	/**
	 * Reads the XML last saved by saveUpgradeXml; content that does not parse ends as null through
	 * parseUpgradeInfo.
	 */
	public UpgradeInfo loadLocalUpgradeInfo(final Context context) {
        final String absUpgradePath = new File(context.getFilesDir(), "upgrade").getAbsolutePath();
        final Document document = this.parseXml(FileUtils2.readFileText(absUpgradePath));
		return this.parseUpgradeInfo(document);
    }

    /**
     * Takes Object so the result of parseXml can be passed as is; null or any non-Document returns
     * null.
     */
    public UpgradeInfo parseUpgradeInfo(final Object tmpDocument) {
    	UpgradeInfo info = null;
    	
        if (tmpDocument == null || !(tmpDocument instanceof Document)) {
            return info;
        }
        
        final Document document = (Document) tmpDocument;
        info = new UpgradeInfo();
       
        // Each numeric element is parsed in its own try, so one bad value, say code "abc", only
        // leaves that field at 0 and the rest still fill.
        final String codeStr = XmlUtils.getXmlElementValue(document, "code");
        try {
            if (!TextUtils.isEmpty(codeStr)) {
                info.code = Integer.valueOf(codeStr);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        // Missing or empty elements leave the String fields null, since XmlUtils returns null for
        // them.
        info.newVersionName = XmlUtils.getXmlElementValue(document, "version");
        
        final String newCodeStr = XmlUtils.getXmlElementValue(document, "versionCode");
        try {
            if (!TextUtils.isEmpty(newCodeStr)) {
                info.newVersionCode = Integer.valueOf(newCodeStr);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        info.identifier = XmlUtils.getXmlElementValue(document, "identifier");
        
        final String fileSizeStr = XmlUtils.getXmlElementValue(document,"size");
        try {
            if (!TextUtils.isEmpty(fileSizeStr)) {
                info.size = Long.valueOf(fileSizeStr);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        info.updateDate = XmlUtils.getXmlElementValue(document, "updatetime");
        
        final String updateAtOnceStr = XmlUtils.getXmlElementValue(document, "updateAtOnce");
        try {
            if (!TextUtils.isEmpty(updateAtOnceStr)) {
                // "1" makes the update forced; "0" or "2" leave it false.
                info.isForced = 1 == Integer.valueOf(updateAtOnceStr);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        info.mimeType = XmlUtils.getXmlElementValue(document, "versionType");
        // Element names are matched case-sensitively, so Md5 and SignData must appear with exactly
        // this casing.
        info.md5 = XmlUtils.getXmlElementValue(document, "Md5");
        info.sign = XmlUtils.getXmlElementValue(document, "SignData");
        info.url = XmlUtils.getXmlElementValue(document, "file");
        info.logging = XmlUtils.getXmlElementValue(document, "content");
        
        final String preDownloadWifiStr = XmlUtils.getXmlElementValue(document, "wifiPreDownload");
        try {
            if (!TextUtils.isEmpty(preDownloadWifiStr)) {
                info.isWifiPre = 1 == Integer.valueOf(preDownloadWifiStr);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        
        return info;
    }
    
    /**
     * Returns null when the URL lacks a slash or ".apk" and nothing happens, an empty string when
     * a valid file was already there and installation was started, or the download tag when a
     * download was queued.
     */
    public String downloadApk(final Context context, final UpgradeInfo info) {
		String apkName = info.url;
		final int startIndex = apkName.lastIndexOf("/");
		final int lastIndex = apkName.lastIndexOf(".apk");

		String downloadeTag = null;
		if (startIndex != -1 && lastIndex != -1) {
			// Example: a URL ending in /app.apk with version 3.2 gives app_3.2.apk, the name
			// looked up and downloaded to under WIFI_DOWNLOAD_PATH.
			apkName = apkName.substring(startIndex + 1, lastIndex) + "_" + info.newVersionName + ".apk";
			final String remoteUrl = info.url;
			final File downloadFile = new File(AppConstants.WIFI_DOWNLOAD_PATH + apkName);
			// A file that exists but fails isApkValid takes the download route like a missing one.
			if (downloadFile.exists() && PackageUtils.isApkValid(context, downloadFile.getAbsolutePath())) {
				PackageUtils.installApk(context, downloadFile);
				downloadeTag = "";
			} else {
				downloadeTag = remoteUrl + "_" + info.newVersionName;
				TaskExecutor.execute(new DownloadApkTask(this, downloadeTag, remoteUrl, context, apkName));
			}
		}
		return downloadeTag;
	}
}
