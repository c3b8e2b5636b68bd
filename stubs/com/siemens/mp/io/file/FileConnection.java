/*
 * Stand-in for the Siemens device API (com.siemens.mp.io.file.FileConnection), written for MSViewer.
 * The Siemens file connection has the members of the JSR-75 one; on MicroEmulator every file
 * connection is a JSR-75 one, so this type is only named, never implemented.
 */
package com.siemens.mp.io.file;

public interface FileConnection extends javax.microedition.io.file.FileConnection {
}
