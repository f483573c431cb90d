/*
 * Lets a directory listing keep regular files and skip folders. The store held here is never read.
 */
package com.dalneno.videopaper.player;

import java.io.File;
import java.io.FileFilter;

class ConfigFileFilter implements FileFilter {

    final WallpaperStore store;

    ConfigFileFilter(WallpaperStore store) {
        this.store = store;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
