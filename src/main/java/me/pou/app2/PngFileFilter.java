/*
 * Accepts a file name whose text after the last dot is exactly lowercase png. A name with no dot
 * is compared whole, so "a.PNG" fails and "png" passes.
 */
package me.pou.app2;

import java.io.File;
import java.io.FilenameFilter;

class PngFileFilter implements FilenameFilter {
	final App app;

	PngFileFilter(App app2) {
		super();
		app = app2;
	}

	public boolean accept(File dir, String filename) {
		String[] parts = filename.split("\\.");
		if(parts[parts.length-1].equals("png")) {
			return true;
		} else {
			return false;
		}
	}
}
