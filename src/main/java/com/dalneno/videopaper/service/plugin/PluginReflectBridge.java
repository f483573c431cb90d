/*
 * Gateway from host code into the plugin jar's reflection tool class. Each call first ensures the
 * jar is installed, then builds a new class loader, loads the tool class by name and invokes a
 * named method on it. A Subscription crosses the boundary as a JSON string, and other values pass
 * as plain types. Every exception is caught and printed; getters then return null or false.
 */
package com.dalneno.videopaper.service.plugin;

import android.content.Context;
import android.os.Bundle;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.reflect.Reflector;
import com.dalneno.videopaper.service.VideoLauncher;

public class PluginReflectBridge {
    /**
     * Class inside the plugin jar that receives all calls made by this bridge.
     */
    public static final String VIDEOPAPER_REFLECT_TOOL =
            "com.video.dalneno.videopaper.plugin.reflect.ReflectTool";

    public static final String VIDEOPAPER_VIEW_REFLECT_TOOL =
            "com.video.dalneno.videopaper.plugin.reflect.ViewReflectTool";

    /**
     * Application class that initApplication asks PluginLoader to create for the plugin.
     */
    public static final String VIDEOPAPER_APPLICATION_CLASS =
            "com.video.dalneno.videopaper.plugin.application.PluginVideoPaperApplication";

    /**
     * Called by VideoLauncher before it loads the plugin engine class.
     */
    public static void initApplication() {
        PluginLoader.initApplication(VIDEOPAPER_APPLICATION_CLASS);
    }

    public static void resetPlayStrategyInstance() {
        try {
            PluginLoader.ensurePluginInstalled();
            ClassLoader c = PluginLoader.createClassLoader(VideoLauncher.VIDEOPAPER_PLUGIN_PKG);
            Reflector.forNameWithLoader(VIDEOPAPER_REFLECT_TOOL, c).invokeNoArgs("resetPlayStrategyInstance");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Subscription getPlayStrategy() {
        Subscription data = null;
        try {
            PluginLoader.ensurePluginInstalled();
            ClassLoader c = PluginLoader.createClassLoader(VideoLauncher.VIDEOPAPER_PLUGIN_PKG);
            // The plugin must return a String; any other type fails the cast and ends in the catch
            // block.
            String json = (String) Reflector.forNameWithLoader(VIDEOPAPER_REFLECT_TOOL, c)
                    .invokeNoArgs("getPlayStrategyCurrent").get();

            // Built only after the plugin call succeeds. A parse failure in fromJson also reaches
            // the catch block, which yields null.
            data = new Subscription();
            data.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    public static void setPlayStrategy(Subscription data) {
        try {
            PluginLoader.ensurePluginInstalled();
            ClassLoader c = PluginLoader.createClassLoader(VideoLauncher.VIDEOPAPER_PLUGIN_PKG);
            // A null data argument makes toJson throw inside the try block, so nothing is sent.
            Reflector.forNameWithLoader(VIDEOPAPER_REFLECT_TOOL, c)
                     .invoke("setPlayStrategyCurrent", data.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void publishEvent(String type, Bundle eventData, boolean nowPop) {
        try {
            PluginLoader.ensurePluginInstalled();
            ClassLoader c = PluginLoader.createClassLoader(VideoLauncher.VIDEOPAPER_PLUGIN_PKG);
            // Arguments go in the same order EventBusTransfer receives them: name, data, then the
            // alert flag.
            Reflector.forNameWithLoader(VIDEOPAPER_REFLECT_TOOL, c)
                     .invoke("publishEvent", type, eventData, nowPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setVideoPlayStrategy(boolean isPlay) {
        try {
            PluginLoader.ensurePluginInstalled();
            ClassLoader c = PluginLoader.createClassLoader(VideoLauncher.VIDEOPAPER_PLUGIN_PKG);
            // The method name string must match the plugin's method name exactly, or the call
            // fails in the catch block.
            Reflector.forNameWithLoader(VIDEOPAPER_REFLECT_TOOL, c)
                     .invoke("setVideoPlayStategy", isPlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean setStaticWallpaper(Context context, String path, boolean isShowToast) {
        boolean isSuccess = false;
        try {
            PluginLoader.ensurePluginInstalled();
            ClassLoader c = PluginLoader.createClassLoader(VideoLauncher.VIDEOPAPER_PLUGIN_PKG);
            // A null or non-Boolean result throws while unboxing or casting, is caught, and leaves
            // isSuccess false.
            isSuccess = (Boolean) Reflector.forNameWithLoader(VIDEOPAPER_REFLECT_TOOL, c)
                    .invoke("setStaticWallaper", context, path, isShowToast).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }
}
