package com.synevio.msviewer.fs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public abstract class FileAccess {
	
	protected static final String ROOT_URL = "file:///";
	
	protected static final int TYPE_NONE = -1;
	protected static final int TYPE_GENERIC = 1;
	protected static final int TYPE_JSR75 = 2;
	protected static final int TYPE_SIEMENS = 3;
	
	/**
	 * Shared by all opens. It starts as TYPE_GENERIC (not yet detected) and fromConnection
	 * overwrites it with the detected type. If both wrappers fail it becomes TYPE_NONE, and after
	 * that every open() closes its connection and throws.
	 */
	protected static int apiType = TYPE_GENERIC;

	protected FileAccess() {
		
	}
	
	public static FileAccess open(String name) throws IOException {
		String url = FileAccess.ROOT_URL + name;
		Connection connection = Connector.open(url);
		
		switch (apiType) {
			case TYPE_GENERIC:
				return fromConnection(connection);
			case TYPE_JSR75:
				return new StandardFileAccess((FileConnection)connection);
			case TYPE_SIEMENS:
				return new SiemensFileAccess((com.siemens.mp.io.file.FileConnection)connection);
			default:
				connection.close();
				throw new IOException("FileConnection is not supported");
		}
	}
	
	/**
	 * apiType is set before each cast, so if the cast throws, the catch moves on to the next API.
	 * That can be a ClassCastException, or an Error when the class is absent from the device,
	 * which is why Throwable is caught. On total failure the connection is closed before throwing,
	 * so the caller never holds it.
	 */
	public static FileAccess fromConnection(Connection connection) throws IOException {
		try {
			apiType = TYPE_JSR75;
			return new StandardFileAccess((FileConnection)connection);
		}
		catch (Throwable t1) {
			try {
				apiType = TYPE_SIEMENS;
				return new SiemensFileAccess((com.siemens.mp.io.file.FileConnection)connection);
			}
			catch (Throwable t2) {
				apiType = TYPE_NONE;
				connection.close();
				throw new IOException("unknown connection type[" + connection.getClass().getName() + "]");
			}
		}
	}
	
	public abstract boolean isOpen();
	
	public abstract InputStream openInputStream() throws IOException;	
	public abstract DataInputStream openDataInputStream() throws IOException;	
	public abstract OutputStream openOutputStream() throws IOException;	
	public abstract DataOutputStream openDataOutputStream() throws IOException;	
	public abstract OutputStream openOutputStream(long offset) throws IOException;	
	public abstract long getTotalSize();
	public abstract long getAvailableSize();
	public abstract long getUsedSize();
	public abstract long getDirectorySize(boolean total) throws IOException;
	public abstract long getFileSize() throws IOException;
	public abstract boolean canRead();
	public abstract boolean canWrite();
	public abstract boolean isHidden();
	public abstract void setReadable(boolean readable) throws IOException;
	public abstract void setWritable(boolean writable) throws IOException;
	public abstract void setHidden(boolean hidden) throws IOException;
	public abstract Enumeration list() throws IOException;
	public abstract Enumeration listFiltered(String filter, boolean includeHidden) throws IOException;
	public abstract void create() throws IOException;
	public abstract void mkdir() throws IOException;
	public abstract boolean exists();
	public abstract boolean isDirectory();
	public abstract void delete() throws IOException;
	public abstract void rename(String newName) throws IOException;
	public abstract void truncate(long byteOffset) throws IOException;
	public abstract void setFileConnection(String filename) throws IOException;
	public abstract String getName();
	public abstract String getPath();
	public abstract String getURL();
	public abstract long lastModified();
	public abstract void close() throws IOException;
	
}
