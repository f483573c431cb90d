package com.nd.hilauncherdev.dynamic;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.dalneno.corelib.util.ToastUtils;
import com.nd.hilauncherdev.app.PluginApplicationManager;
import com.nd.hilauncherdev.dynamic.Transfer.PluginInfo;
import com.nd.hilauncherdev.dynamic.model.PluginHolder;
import com.nd.hilauncherdev.dynamic.support.PluginActivityHelper;
import com.nd.hilauncherdev.dynamic.support.PluginRequestResolver;
import com.nd.hilauncherdev.dynamic.util.PluginIntentLauncher;

import dalvik.system.DexClassLoader;

/**
 * Host TabActivity that shows a plug-in TabActivity (it gets a PluginLocalActivityManager). The intent names the plug-in file (extra "dexpath"),
 * its package ("pkgname") and the plug-in class ({@link PluginIntentLauncher#EXTRA_MAIN_CLASS}).
 * The subclass resolves the plug-in and sets the plug-in object up in {@link #initPlugin}; this
 * class then passes the lifecycle on to it, and sends starts of plug-in Activities and Services
 * to the handle* methods.
 */
public abstract class PluginLoaderTabActivityBase extends TabActivity {

    /** Path of the plug-in file. */
    protected String dexPath;
    /** Package name of the plug-in. */
    protected String pkgName;
    /** Loader of the plug-in's classes. */
    protected DexClassLoader classLoader;
    /** This Activity. */
    public Context context;
    /** The plug-in being shown. */
    protected PluginInfo pluginInfo;
    /** Plug-in Applications, one per plug-in file. */
    protected PluginApplicationManager applicationCache = PluginApplicationManager.getInstance();
    /** Creates and drives the plug-in objects. */
    protected PluginActivityHelper pluginHelper = new PluginActivityHelper();
    /** The plug-in Activity object and its class. */
    protected PluginHolder activityHolder = new PluginHolder();

    /**
     * Creates the plug-in Application (once per file) and the plug-in Activity, attaches it and
     * runs its onCreate.
     *
     * @param className         the plug-in Application class, or null
     * @param activityClassName the plug-in Activity class
     */
    public abstract void initPlugin(String className, String activityClassName, Bundle savedInstanceState,
                                    Intent intent);

    /** Checks the plug-in file; returns a PluginRequestResolver.RESULT_* value. */
    public abstract int resolvePlugin();

    public abstract void handleStartActivity(Intent intent, int requestCode, boolean isExplicit);

    public abstract ComponentName handleStartService(Intent intent);

    public abstract boolean handleBindService(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        dexPath = intent.getStringExtra("dexpath");
        pkgName = intent.getStringExtra("pkgname");
        pluginInfo = PluginProxySupport.createPluginInfo(dexPath, pkgName);
        classLoader = PluginProxySupport.createClassLoader(this, dexPath, pkgName);
        if (classLoader == null || resolvePlugin() != PluginRequestResolver.RESULT_OK) {
            ToastUtils.showToast(R.string.dyanmic_plugin_err_activity_not_found);
            finish();
            return;
        }
        initPlugin(PluginProxySupport.getApplicationClassName(this, dexPath),
                intent.getStringExtra(PluginIntentLauncher.EXTRA_MAIN_CLASS), savedInstanceState, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginProxySupport.forward(pluginHelper, activityHolder, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginProxySupport.forward(pluginHelper, activityHolder, "onResume");
    }

    @Override
    protected void onPause() {
        PluginProxySupport.forward(pluginHelper, activityHolder, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        PluginProxySupport.forward(pluginHelper, activityHolder, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        PluginProxySupport.forward(pluginHelper, activityHolder, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (PluginProxySupport.isPluginComponent(intent, classLoader)) {
            handleStartActivity(intent, requestCode, true);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        if (PluginProxySupport.isPluginComponent(service, classLoader)) {
            return handleStartService(service);
        }
        return super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (PluginProxySupport.isPluginComponent(service, classLoader)) {
            return handleBindService(service);
        }
        return super.bindService(service, conn, flags);
    }
}
