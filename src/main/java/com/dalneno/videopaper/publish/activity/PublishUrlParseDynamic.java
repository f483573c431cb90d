/*
 * Entry activity that loads the parse page as a plugin. launchPlugin names the entry class in the
 * intent, then passes loadPlugin the package and jar named by the constants. checkUpdate runs the
 * upgrade check with a callback bound to this activity.
 */
package com.dalneno.videopaper.publish.activity;

import com.dalneno.videopaper.upgrade.UpgradeManager;
import com.nd.hilauncherdev.dynamic.Transfer.BaseTransferActivity;

/**
 * 我要发表解析视频链接,热更新
 */
public class PublishUrlParseDynamic extends BaseTransferActivity {

    public static final String PKG_NAME = "com.dalneno.videopaper.publish";

    public static final String FILE_NAME = "com.dalneno.videopaper.publish.jar";

    public static final String CLASS_NAME = "com.dalneno.videopaper.publish.activity.UrlParseActivity";

    @Override
    public void launchPlugin() {
        // The extra is set on the intent before loadPlugin receives the package and file names.
        getIntent().putExtra("pluginLoaderActivity.MainClassName", CLASS_NAME);
        loadPlugin(PublishUrlParseDynamic.PKG_NAME, PublishUrlParseDynamic.FILE_NAME);
        setTitle("");
    }

    @Override
    public void checkUpdate() {
        UpgradeManager.getInstance().checkUpdate(getApplicationContext(), new PublishUrlUpdateCallback(this));
    }
}
