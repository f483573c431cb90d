/*
 * Real Android Service that hosts plugin service objects in the shop process and calls their
 * lifecycle methods by reflection. Each start command first takes dexPath, dexOptPath and libPath
 * from the intent and fetches a class loader from PluginContextWrapper's cache. It then either
 * stops every cached plugin service of that dexPath or starts one. Instances are cached under a
 * key built from dexPath, package name and class name, so a repeated start skips creation and only
 * delivers onStartCommand again.
 */
package com.nd.hilauncherdev.dynamic.other;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.dynamic.model.PluginHolder;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PluginLoaderServiceForShopProcess extends Service {

    //缓存已经启动的插件Service
    private Map<String, PluginHolder> plugins = new HashMap<String, PluginHolder>();

    /**
     * These four fields are overwritten on every onStartCommand, so they always describe the most
     * recent command.
     */
    private DexClassLoader classLoader;
    private String dexPath;
    private String dexOptPath;
    private String libPath;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding to this host is not supported; it always returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if(plugins != null) {
            // Clears the map so that a newly created host never reuses holders.
            plugins.clear();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            // Runs before the branch, so even a stop command fetches a loader and overwrites the
            // dexPath field that releasePlugin then uses.
            initClassLoader(intent);

            // A true stopservice extra releases every cached plugin of the intent's dexPath
            // instead of starting one.
            if (intent.getBooleanExtra("stopservice", false))
                releasePlugin(dexPath);
            else
                startPlugin(intent);
        }
        // START_STICKY lets the system restart the service with a null intent; the null check
        // above makes such a restart do nothing.
        return Service.START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        // Overrides Context.stopService on this object. It releases by the intent's dexpath extra
        // and always returns false, whether or not anything was stopped.
        if(name != null){
            releasePlugin(name.getStringExtra("dexpath"));
        }
        return false;
    }

    private void releasePlugin(String dexPath) {
        // Services are cached under dexPath + pkgName + class name: stop every one of the file.
        if(plugins != null && dexPath != null) {
            Iterator<Map.Entry<String, PluginHolder>> it = plugins.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, PluginHolder> entry = it.next();
                if (entry.getKey().startsWith(dexPath)) {
                    // onDestroy is called directly on the plugin object. The entry is removed
                    // through the iterator, because removing it from the map during the loop would
                    // throw ConcurrentModificationException.
                    Service service = (Service) entry.getValue().getInstance();
                    service.onDestroy();
                    it.remove();
                }
            }
        }
    }

    private void initClassLoader(Intent intent) {
        // Reads the extras dexpath, dexoptpath and libPath; the keys are case-sensitive.
        dexPath = intent.getStringExtra("dexpath");
        dexOptPath = intent.getStringExtra("dexoptpath");
        libPath = intent.getStringExtra("libPath");
        // Passes a null parent to the cache.
        this.classLoader = PluginContextWrapper
                .createClassLoader(dexPath, dexOptPath, libPath, null);
    }

    private void startPlugin(Intent intent) {
        if(intent != null) {
            // This local dexPath shadows the field; both come from the same extra in the same
            // command, so the key and the plugin context use one value.
            String dexPath = intent.getStringExtra("dexpath");
            String pkgName = intent.getStringExtra("pkgname");
            String serviceClassName = intent.getStringExtra("classname");
            // Without a class name, nothing is loaded or started.
            if (serviceClassName == null || "".equals(serviceClassName))
                return;
            try {
                Class<?> activityClass = null;
                Object targetService = null;
                // For dexPath "/p.apk", pkgName "a.b" and class "a.b.S", the key is
                // "/p.apka.b.a.b.S"; a null part is concatenated as "null".
                String key = dexPath + pkgName + serviceClassName;
                boolean findInCache = false;

                if (plugins != null ) {
                    if(plugins.containsKey(key)) {
                        findInCache = true;

                        targetService = plugins.get(key).getInstance();
                        activityClass = plugins.get(key).getPluginClass();
                    }
                }

                // The holder is cached before the init calls, so if initContext, setParentContext
                // or onCreate throws, the entry stays, and later commands for the key skip
                // straight to onStartCommand.
                if(!findInCache) {
                    activityClass = this.classLoader.
                            loadClass(serviceClassName);
                    targetService = activityClass.getConstructor().
                            newInstance();
                    PluginHolder pluginHolder = new PluginHolder();
                    pluginHolder.setPluginClass(activityClass);
                    pluginHolder.setInstance(targetService);
                    plugins.put(key, pluginHolder);

                    // Called in a fixed order: a PluginContextWrapper goes through initContext,
                    // then this Service goes through setParentContext, then onCreate runs.
                    // getMethod requires these methods to be public on the plugin class.
                    Method initContext = activityClass.getMethod("initContext", Context.class);
                    initContext.setAccessible(true);
                    Context pluginContext = new PluginContextWrapper(this.getApplicationContext(), 0,
                            this.dexPath, pkgName, classLoader);
                    initContext.invoke(targetService, pluginContext);

                    Method setParentContext = activityClass.getMethod("setParentContext", Context.class);
                    setParentContext.setAccessible(true);
                    setParentContext.invoke(targetService, this);

                    Method onCreate = activityClass.getMethod("onCreate");
                    onCreate.setAccessible(true);
                    onCreate.invoke(targetService);
                }

                // Runs on every command, for cached and new instances alike. Flags and startId are
                // always passed as 1, and the plugin's return value is discarded.
                Method onStartCommand = activityClass.getMethod("onStartCommand", Intent.class, Integer.TYPE, Integer.TYPE);
                onStartCommand.setAccessible(true);
                onStartCommand.invoke(targetService, intent, 1, 1);
            } catch (Exception localException) {
                // Any load or reflection failure is only printed, and the host service keeps
                // running.
                localException.printStackTrace();
            }
        }
    }
}
