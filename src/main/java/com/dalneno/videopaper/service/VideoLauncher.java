/*
 * A live wallpaper service whose engines are thin shells around an engine class loaded from a
 * plugin jar. Building a PluginEngine installs the jar if it is missing, sets up the plugin's
 * Application, creates a class loader and plugin context, and instantiates the plugin engine with
 * (context, service, this engine). After that, each overridden Engine callback finds the method of
 * the same name and parameter types on that object and invokes it by reflection. Any exception is
 * printed and swallowed. If loading fails, plugin stays null, an analytics event is sent, and
 * later callbacks run inside the same catch blocks.
 */
package com.dalneno.videopaper.service;

import android.app.Service;
import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.reflect.Reflector;
import com.dalneno.videopaper.service.plugin.PluginReflectBridge;
import com.nd.hilauncherdev.dynamic.PluginActivityContext;
import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;
import com.nd.hilauncherdev.framework.plugin.config.PluginDirType;
import com.nd.hilauncherdev.plugin.util.PluginFileUtil;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class VideoLauncher extends WallpaperService {

    private static final String TAG = VideoLauncher.class.getSimpleName();

    /**
     * Static, so all engines share it; this file only ever sets it to true, at startup and in each
     * engine's onCreate.
     */
    public static boolean isAlive = true;

    /**
     * Package name of the plugin, used here and by PluginLoader and PluginReflectBridge for the
     * install check, the jar file name, the dex output directory and the native library directory.
     */
    public static String VIDEOPAPER_PLUGIN_PKG = "com.dalneno.videopaper.plugin";

    /**
     * Fully qualified name of the engine class inside the plugin jar; that class needs a public
     * constructor taking (Context, Service, Engine).
     */
    public static final String VIDEOPAPER_ENGINE_CLASS = "com.video.dalneno.videopaper.plugin.service.PluginWallpaperEngine";

    @Override
    public Engine onCreateEngine() {
        // Each engine the system asks for is a new PluginEngine, and each one loads its own plugin
        // instance in its constructor.
        return new PluginEngine(this);
    }

    /**
     * Plugin directory path plus a file name derived from the package. PluginLoader.getPluginPath
     * uses the same formula, so the two must stay in step or the engine and the bridge would load
     * different files.
     */
    public static String getMyPhoneTypeDexPath(String packageName) {
        return PluginDirType.MYPHONE_TYPE.getPath() + PluginErrorReporter.getPluginFileName(packageName);
    }

    /**
     * Forwards all engine callbacks by reflection to the engine loaded from the plugin jar.
     */
    public class PluginEngine extends Engine {
        Service service;

        /**
         * Reflective target for every callback; it stays null when initPlugin fails.
         */
        Object plugin = null;

        public PluginEngine(VideoLauncher service) {
            this.service = service;
            // Loading happens in the constructor, so plugin is already set (or left null) before
            // the system delivers onCreate or any surface callback.
            initPlugin();
        }

        private void initPlugin() {
            // Checks for the jar file in the plugin directory; it installs only when that check
            // fails.
            boolean isInstall = PluginFileUtil.isPluginExists(AppContext.getContext(),
                    PluginDirType.MYPHONE_TYPE.getPath(),
                    VIDEOPAPER_PLUGIN_PKG);

            if (!isInstall) {
                PluginErrorReporter.installPlugin(AppContext.getContext(), PluginDirType.MYPHONE_TYPE, VIDEOPAPER_PLUGIN_PKG,
                        VIDEOPAPER_PLUGIN_PKG + ".jar", null);
            }

            // The path is resolved after the install step so that it names the file that was just
            // put in place.
            String path = getMyPhoneTypeDexPath(VIDEOPAPER_PLUGIN_PKG);

            try {
                // Runs before the engine class is loaded, so that the plugin's Application object
                // exists and is cached when the plugin engine is constructed.
                PluginReflectBridge.initApplication();

                // Class loader over the jar, with dex output and native library directories keyed
                // by the plugin package.
                DexClassLoader classLoader = PluginActivityContext.createClassLoader(
                        path,
                        PluginErrorReporter.getDexOutputPath(AppContext.getContext(), VIDEOPAPER_PLUGIN_PKG),
                        PluginErrorReporter.getLibraryPath(AppContext.getContext(), VIDEOPAPER_PLUGIN_PKG),
                        null);

                // Wraps the app context with the jar path and class loader; the plugin engine
                // receives it as its Context.
                PluginActivityContext context = new PluginActivityContext(AppContext.getContext(), 0,
                        path, VIDEOPAPER_PLUGIN_PKG, classLoader);

                Class engineClz = classLoader.loadClass(VIDEOPAPER_ENGINE_CLASS);

                // Parameter types must match the plugin constructor exactly. VideoLauncher.this is
                // passed as the Service and this shell as the Engine, so the plugin can call back
                // into the real wallpaper engine.
                Constructor<?> constructor = engineClz.getConstructor(Context.class, Service.class, Engine.class);
                plugin = constructor.newInstance(context, VideoLauncher.this, this);
            } catch (Exception e) {
                e.printStackTrace();
                // Reports the load failure through analytics; nothing is rethrown, so the engine
                // still runs, just without a plugin.
                AnalyticsAgent.onEvent(getApplicationContext(), 25000802);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            // Set before forwarding, so it is true even if the plugin's onCreate throws.
            isAlive = true;

            try {
                // Method lookup goes by name and exact parameter types. The pattern is the same in
                // every callback below: find the method, then invoke it on a fresh wrap of plugin.
                Method m = Reflector.wrap(plugin).findMethod("onCreate", new Class[]{SurfaceHolder.class});
                Reflector.wrap(plugin).invoke(m, surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDestroy() {
            try {
                Method m = Reflector.wrap(plugin).findMethod("onDestroy", new Class[0]);
                Reflector.wrap(plugin).invoke(m);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            try {
                // Primitive boolean.class, not Boolean.class, so it matches a plugin method
                // declared with a primitive parameter.
                Method m = Reflector.wrap(plugin).findMethod("onVisibilityChanged", new Class[]{boolean.class});
                Reflector.wrap(plugin).invoke(m, visible);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            try {
                Method m = Reflector.wrap(plugin).findMethod("onTouchEvent", new Class[]{MotionEvent.class});
                Reflector.wrap(plugin).invoke(m, event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset,
                                     float yOffset,
                                     float xOffsetStep,
                                     float yOffsetStep,
                                     int xPixelOffset,
                                     int yPixelOffset) {
            try {
                // The order of the types here must match the argument order passed to invoke
                // below.
                Class<?>[] param = new Class[]{float.class, float.class, float.class, float.class, int.class,
                        int.class};
                Method m = Reflector.wrap(plugin).findMethod("onOffsetsChanged", param);
                Reflector.wrap(plugin)
                         .invoke(m, xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
            try {
                Class<?>[] param = new Class[]{int.class, int.class};
                Method m = Reflector.wrap(plugin).findMethod("onDesiredSizeChanged", param);
                Reflector.wrap(plugin).invoke(m, desiredWidth, desiredHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            try {
                // Four parameters in the platform order: holder, format, width, height.
                Class<?>[] param = new Class[]{SurfaceHolder.class, int.class, int.class, int.class};
                Method m = Reflector.wrap(plugin).findMethod("onSurfaceChanged", param);
                Reflector.wrap(plugin).invoke(m, holder, format, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            try {
                Method m = Reflector.wrap(plugin).findMethod("onSurfaceCreated", new Class[]{SurfaceHolder.class});
                Reflector.wrap(plugin).invoke(m, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            try {
                Method m = Reflector.wrap(plugin).findMethod("onSurfaceDestroyed", new Class[]{SurfaceHolder.class});
                Reflector.wrap(plugin).invoke(m, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
