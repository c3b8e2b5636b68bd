/*
 * Stand-in for the Siemens device API (com.siemens.mp.io.file.FileSystemRegistry), written for
 * MSViewer: the roots are those of the JSR-75 registry.
 */
package com.siemens.mp.io.file;

import java.util.Enumeration;

public class FileSystemRegistry {

	public static Enumeration listRoots() {
		return javax.microedition.io.file.FileSystemRegistry.listRoots();
	}
}
