/*
 * Runnable that applies a named theme by calling setWallpaper on the service, passing the service
 * itself as the context argument.
 */
package com.dalneno.videopaper.activity;

class ThemeSetTask implements Runnable {

    final ThemeSetService service;
    final String themeName;

    ThemeSetTask(ThemeSetService themeSetService, String name) {
        service = themeSetService;
        themeName = name;
    }

    @Override
    public void run() {
        service.setWallpaper(service, themeName);
    }
}
