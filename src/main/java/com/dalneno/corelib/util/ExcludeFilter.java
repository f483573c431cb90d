/*
 * A FileFilter that rejects every file or directory whose name begins with a dot.
 */
package com.dalneno.corelib.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Leaves out hidden entries (names starting with "."), such as ".nomedia"; shared as
 * FileUtils2.excludeFilter.
 */
final class ExcludeFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		// Only the name is tested, so hidden directories are left out as well as hidden files.
		return !file.getName().startsWith(".");
	}

}//ExcludeFilter
