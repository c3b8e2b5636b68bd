/*
 * Lists file system roots through the standard registry, falls back to the vendor registry, and
 * returns an always-empty enumeration when neither class is available.
 */
package com.synevio.msviewer.fs;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

public class FileRoots {
	
	static Enumeration NO_ROOTS = new Enumeration() {
		public boolean hasMoreElements() {
			return false;
		}

		public Object nextElement() {
			return null;
		}
	};
	
	public static Enumeration listRoots() {
		try {
			return FileSystemRegistry.listRoots();
		}
		catch (Throwable t1) {
			try {
				return com.siemens.mp.io.file.FileSystemRegistry.listRoots();
			}
			catch (Throwable t2) {
				return NO_ROOTS;
			}
		}
	}

}
