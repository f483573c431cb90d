/*
 * Keeps regular files and skips folders when filtering a listing. The held source is never read.
 */
package com.dalneno.videopaper.player;

import java.io.File;
import java.io.FileFilter;

class StoreFileFilter implements FileFilter {

    final CloudVideoSource store;

    StoreFileFilter(CloudVideoSource store) {
        this.store = store;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
