/*
 * Background request for one upgrade check: builds the check URL, fetches the answer as a DOM
 * document, saves it, and posts one result task to the listener.
 */
package com.dalneno.videopaper.upgrade;

import android.content.Context;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.prefs.PrefKeys;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;

import org.w3c.dom.Document;

class UpgradeRequestTask implements Runnable {

	/**
	 * May be null; each result task checks it before calling.
	 */
	final UpgradeListener listener;
	final String versionName;
	final int versionCode;
	final Context context;
	final UpgradeManager manager;
	
	UpgradeRequestTask(UpgradeManager manager, final String versionName,
	                           final int versionCode, final Context context, 
	                           final UpgradeListener listener) {
	    this.manager = manager;
	    this.versionName = versionName;
	    this.versionCode = versionCode;
	    this.context = context;
	    this.listener = listener;
    }
	
	@Override
    public void run() {
	    try {
            // isManual is always true here, so the URL carries Ismanual=1.
            final String checkUrl = UpgradeUrlBuilder.buildCheckUrl(versionName, versionCode,
                    AppConstants.APP_ID, true);
            final HttpRequest2 request = new HttpRequest2(checkUrl, null);
            final Document document = request.getDocument();
            final String stringData = UpgradeManager.documentToString(document);
            
            // Saving comes first, so applyFirstWallpaper later reads the latest answer from disk.
            manager.saveUpgradeXml(context, stringData);
            if (document == null) {
                AppContext.post(new CantConnectErrorTask(this));
                return;
            }
            // Answered: the check at start waits 18 hours before it asks again.
            SharedPrefsHelper.recordTime(PrefKeys.KEY_UPGRADE_CHECK);
            // Code "0" means an update is offered; any other value, or no code element (null),
            // reports no update.
            final String statusCode = XmlUtils.getXmlElementValue(document, "code");
            if ("0".equals(statusCode)) {
                final UpgradeInfo info = manager.parseUpgradeInfo(document);
                AppContext.post(new UpgradeAvailableTask(this, info));
            } else {
                AppContext.post(new NoUpdateTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from building the URL to saving, reports the same -11 error as a
            // missing document, via ConnectErrorTask.
            AppContext.post(new ConnectErrorTask(this));
        }
    }
}
