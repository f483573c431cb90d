/*
 * Static facade that resets, reads, replaces or toggles the plugin's play strategy through the
 * bridge. getPlayStrategy returns null on any failure, and the setters fail silently.
 */
package com.dalneno.videopaper.service.plugin;

import com.dalneno.corelib.model.Subscription;

public class PlayStrategyHelper {

    public static void resetPlayStrategy() {
        PluginReflectBridge.resetPlayStrategyInstance();
    }

    public static Subscription getPlayStrategy() {
        return PluginReflectBridge.getPlayStrategy();
    }

    public static void setPlayStrategy(Subscription data) {
        PluginReflectBridge.setPlayStrategy(data);
    }

    public static void setVideoPlayStrategy(boolean isPlay) {
        PluginReflectBridge.setVideoPlayStrategy(isPlay);
    }
}
