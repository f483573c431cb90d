/*
 * A FileFilter that keeps regular files and drops directories.
 */
package com.dalneno.corelib.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts plain files only; shared as FileUtils2.fileFilter.
 */
final class FileOnlyFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		// isFile is false both for directories and for paths that no longer exist.
		return file.isFile();
	}

}//FileOnlyFilter
