package com.video.dalneno.videopaper.plugin.application;

import android.app.Application;

/**
 * The plug-in's Application, named by the plug-in package's manifest. The host creates it once per
 * plug-in file and attaches it to the plug-in context (PluginApplicationFactory); the plug-in's
 * screens and the host share the app's classes and state, so it needs nothing of its own.
 */
public class PluginVideoPaperApplication extends Application {
}
