/*
 * A plain Activity stands in for a plug-in Activity. onCreate reads the file path and package from
 * the intent, builds the plug-in info and class loader, and opens the plug-in through
 * PluginProxySupport. After that, each lifecycle callback and activity result goes to pluginHelper
 * for the object in activityHolder. Starts and binds aimed at plug-in classes go to the Host's
 * handle methods instead of the platform.
 */
package com.nd.hilauncherdev.dynamic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.nd.hilauncherdev.app.PluginApplicationManager;
import com.nd.hilauncherdev.dynamic.Transfer.PluginInfo;
import com.nd.hilauncherdev.dynamic.model.PluginHolder;
import com.nd.hilauncherdev.dynamic.support.PluginActivityHelper;
import com.nd.hilauncherdev.dynamic.util.PluginIntentLauncher;

import dalvik.system.DexClassLoader;

/**
 * Host Activity that shows a plug-in Activity. The intent names the plug-in file (extra "dexpath"),
 * its package ("pkgname") and the plug-in class ({@link PluginIntentLauncher#EXTRA_MAIN_CLASS}).
 * The subclass resolves the plug-in and sets the plug-in object up in {@link #initPlugin}; this
 * class then passes the lifecycle on to it, and sends starts of plug-in Activities and Services
 * to the handle* methods.
 */
public abstract class PluginLoaderActivityBase extends Activity implements PluginProxySupport.Host {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null until onCreate reaches this line.
        context = this;
        // getStringExtra returns null for a missing extra, and these values go unchanged to the
        // calls below.
        dexPath = getIntent().getStringExtra("dexpath");
        pkgName = getIntent().getStringExtra("pkgname");
        pluginInfo = PluginProxySupport.createPluginInfo(dexPath, pkgName);
        // The class loader is made before openPlugin because openPlugin receives it, and the later
        // start and bind checks test intents against it.
        classLoader = PluginProxySupport.createClassLoader(this, dexPath, pkgName);
        // The saved state goes unchanged to the plug-in setup.
        PluginProxySupport.openPlugin(this, classLoader, dexPath, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and resume reach the plug-in after the host's super call, so the plug-in runs once
        // the host is already started or resumed.
        PluginProxySupport.forward(pluginHelper, activityHolder, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginProxySupport.forward(pluginHelper, activityHolder, "onResume");
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the plug-in before the host's super call, in reverse
        // order, so the plug-in tears down while the host is still in the earlier state.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The result reaches the plug-in object after the host's own handling; a
            // PluginLoadException here is only printed, and the plug-in never sees that result.
            pluginHelper.performActivityResult(activityHolder, requestCode, resultCode, data);
        } catch (PluginLoadException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity ends up in this three-argument startActivityForResult, so plain
        // starts are checked here too. Intents naming plug-in classes go to handleStartActivity
        // with isExplicit true; all others go to the platform.
        if (PluginProxySupport.isPluginComponent(intent, classLoader)) {
            handleStartActivity(intent, requestCode, true);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        // Services follow the same split: plug-in classes go to handleStartService, anything else
        // to the platform.
        return PluginProxySupport.isPluginComponent(service, classLoader)
                ? handleStartService(service) : super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return PluginProxySupport.isPluginComponent(service, classLoader)
                ? handleBindService(service) : super.bindService(service, conn, flags);
    }
}
