/*
 * TabActivity host that runs one plugin tab activity inside the shop process. initPlugin builds a
 * PluginActivityContext and creates the plugin Application at most once per dexPath. It loads and
 * instantiates the target class, records it in activityHolder and lets pluginHelper wire it to
 * this host. It then injects a PluginLocalActivityManager by reflection, sets the Intent and
 * drives creation. Plugin start and bind requests are marked as not explicit and sent through the
 * static launchers; services always run in PluginLoaderServiceForShopProcess.
 */
package com.nd.hilauncherdev.dynamic.other;

import android.app.Activity;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.ToastUtils;

import com.nd.hilauncherdev.dynamic.PluginActivityContext;
import com.nd.hilauncherdev.dynamic.PluginLoaderTabActivityBase;
import com.nd.hilauncherdev.dynamic.R;
import com.nd.hilauncherdev.dynamic.PluginLoadException;
import com.nd.hilauncherdev.dynamic.PluginLocalActivityManager;
import com.nd.hilauncherdev.dynamic.support.PluginRequestResolver;
import com.nd.hilauncherdev.dynamic.util.PluginIntentLauncher;

import java.lang.reflect.Method;

public class PluginLoaderTabActivityForShopProcess extends PluginLoaderTabActivityBase{

    /**
     * Static, so every tab host in the process shares one resolver.
     */
    private static PluginRequestResolver resolver = new PluginRequestResolver();

    /**
     * 跳转到指定的插件Activity
     *
     * @param context    应用上下文
     * @param dexPath    APK文件路径
     * @param pkgName    APK文件包名称
     * @param intent     Intent对象
     * @param requestCode 请求码
     * @param isExplicit  是否为显式Intent
     */
    public static void launchPluginActivity(Context context, String dexPath,
                                            String pkgName, Intent intent, int requestCode, boolean isExplicit){
        // Delegates unchanged; requestCode and isExplicit are forwarded as given.
        PluginIntentLauncher.launchPluginActivity(context, dexPath, pkgName, intent, requestCode, isExplicit);
    }

    /**
     * 启动插件Service
     *
     * @param context 应用上下文
     * @param dexPath APK文件路径
     * @param pkgName APK文件包名称
     * @param intent  Intent对象
     * @return ComponentName
     */
    public static ComponentName startPluginService(Context context,
                                                   String dexPath, String pkgName, Intent intent){
        // Names PluginLoaderServiceForShopProcess as the Service that hosts the plugin service.
        return PluginIntentLauncher.startPluginService(PluginLoaderServiceForShopProcess.class, context, dexPath, pkgName, intent);
    }

    /**
     * 绑定插件Service
     *
     * @param context  应用上下文
     * @param dexPath  APK文件路径
     * @param pkgName  APK文件包名称
     * @param intent   Intent对象
     * @return 是否成功绑定
     */
    public static boolean bindPluginService(Context context, String dexPath,
                                            String pkgName, Intent intent){
        return PluginIntentLauncher.bindPluginService(PluginLoaderServiceForShopProcess.class, context, dexPath, pkgName, intent);
    }

    /**
     * 完成插件Activity相关初始化操作
     *
     * @param className         插件Application类名
     * @param activityClassName 要加载的Activity类名
     * @param savedInstanceState 存储实例
     * @param intent            Intent对象
     */
    @Override
    public void initPlugin(String className, String activityClassName, Bundle savedInstanceState, Intent intent){
        // Every failure below ends in finish(); only PluginLoadException is reported through a
        // posted task rather than a toast.
        try {
            //构建插件Context
            PluginActivityContext pluginContext = new PluginActivityContext(getApplicationContext(), 0, dexPath, pkgName,
                    classLoader);
            // Stays null when an Application for this dexPath is already cached, or when className
            // is null or empty; initActivity then receives null.
            Object pluginApplication = null;

            //实例化PluginApplication
            if (applicationCache.getApplication(dexPath) == null
                    && className != null
                    && !"".equals(className)) {
                pluginApplication = pluginHelper.createApplication(classLoader, className, pluginContext);
                // Cached by dexPath, so later hosts for the same APK skip creation. A class that
                // is not an Application fails the cast and goes to the last catch.
                applicationCache.putApplication(dexPath, (Application) pluginApplication);
            }

            //实例化要启动的Activity对象
            if (activityClassName == null
                    || "".equals(activityClassName))
                return;
            // An empty activityClassName returns above and leaves the host open without finish();
            // an unknown name throws ClassNotFoundException, which goes to the generic catch.
            Class<?> activityClass = classLoader.
                    loadClass(activityClassName);
            // Requires a public no-argument constructor, otherwise NoSuchMethodException goes to
            // the first catch.
            Object targetActivity = activityClass.getConstructor()
                    .newInstance();

            //插入要启动的Activity对象信息
            activityHolder.setPluginClass(activityClass);
            // Both class and instance must be in the holder before the setIntent call reads the
            // instance back and before performCreate runs. performCreate gets a null Bundle, so
            // savedInstanceState is not passed on.
            activityHolder.setInstance(targetActivity);

            //初始化插件Activity
            pluginHelper.initActivity(this, activityClass, targetActivity, pluginApplication, pluginContext, pkgName);

            //设置LocalActivityManager
            Method setActivityManger = activityClass.getMethod("setActivityManager", LocalActivityManager.class);
            // getMethod finds only public methods, inherited ones included, so the plugin class
            // must expose a public setActivityManager(LocalActivityManager); otherwise
            // NoSuchMethodException goes to the first catch.
            setActivityManger.setAccessible(true);
            // Built with true, where the group host passes false; it also receives this host's
            // dexPath and pkgName. Unlike the group host, this one does not pass it to
            // LocalActivityBinder.
            PluginLocalActivityManager ams = new PluginLocalActivityManager(this, true, dexPath, pkgName);
            // Injected after initActivity and before performCreate, so the plugin has its manager
            // when its creation runs.
            setActivityManger.invoke(targetActivity, ams);

            //设置Intent
            ((Activity) activityHolder.getInstance()).setIntent(intent);

            //完成插件Activity的创建
            pluginHelper.performCreate(activityHolder, (Bundle) null);

        } catch (NoSuchMethodException nsme) {
            // Shows a generic coding-error toast, prints the trace and closes the host.
            ToastUtils.showToast(R.string.dyanmic_plugin_err_coding_wrong);
            nsme.printStackTrace();
            finish();
        } catch (PluginLoadException ple) {
            ple.printStackTrace();
            // The error code and message go to TabActivityLaunchErrorTask, posted through
            // AppContext.post, and then the host finishes.
            AppContext.post(new TabActivityLaunchErrorTask(this, ple));
            finish();
        } catch (Exception exception) {
            // Catches the remaining failures, such as ClassNotFoundException, reflective
            // invocation errors and ClassCastException; it must stay last, because it catches the
            // superclass of the earlier handlers.
            ToastUtils.showToast(R.string.dyanmic_plugin_err_coding_wrong);
            exception.printStackTrace();
            finish();
        }
    }

    /**
     * 由解析器根据当前插件信息计算结果
     *
     * @return 解析结果
     */
    @Override
    public int resolvePlugin(){
        // Passes the inherited context, dexPath and pluginInfo to the shared resolver;
        // PluginRequestResolver defines what the int means.
        return resolver.resolve(context, dexPath, pluginInfo);
    }

    @Override
    public void handleStartActivity(Intent intent, int requestCode, boolean isExplicit){
        // Overwrites any is_explicit_intent extra on the caller's Intent with false, while
        // isExplicit still reaches the launcher as its own argument.
        intent.putExtra("is_explicit_intent", false);
        launchPluginActivity(this, dexPath, pkgName, intent, requestCode, isExplicit);
    }

    @Override
    public ComponentName handleStartService(Intent intent){
        intent.putExtra("is_explicit_intent", false);
        // Service intents get the same extra before they go to PluginLoaderServiceForShopProcess.
        return startPluginService(this, dexPath, pkgName, intent);
    }

    @Override
    public boolean handleBindService(Intent intent){
        intent.putExtra("is_explicit_intent", false);
        return bindPluginService(this, dexPath, pkgName, intent);
    }
}
