/*
 * FileFilter that accepts only directories; FileUtils2 exposes an instance as directoryFilter.
 */
package com.dalneno.corelib.util;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {	
	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}
	
}//DirectoryFilter
