/*
 * Adapts the javax.microedition.io.file FileConnection to the FileAccess API, passing every method
 * straight to the wrapped connection with no extra handling, so exceptions from the connection,
 * such as SecurityException, reach the caller unchanged.
 */
package com.synevio.msviewer.fs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.file.FileConnection;

public class StandardFileAccess extends FileAccess {
	
	FileConnection connection = null;
	
	/**
	 * Package-private, so outside this package instances come only from FileAccess.open or
	 * fromConnection, which pass in the connection they opened. This wrapper then owns that
	 * connection and close() closes it.
	 */
	StandardFileAccess(FileConnection connection) {
		super();
		this.connection = connection;
	}
	
	public boolean isOpen() {
		return connection.isOpen();
	}
	
	public InputStream openInputStream() throws IOException {
		return connection.openInputStream();
	}
	
	public DataInputStream openDataInputStream() throws IOException {
		return connection.openDataInputStream();
	}
	
	public OutputStream openOutputStream() throws IOException {
		return connection.openOutputStream();
	}
	
	public DataOutputStream openDataOutputStream() throws IOException {
		return connection.openDataOutputStream();
	}
	
	public long lastModified() {
		return connection.lastModified();
	}
	
	public long getTotalSize() {
		return connection.totalSize();
	}
	
	public long getAvailableSize() {
		return connection.availableSize();
	}
	
	public long getUsedSize() {
		return connection.usedSize();
	}
	
	public long getDirectorySize(boolean total) throws IOException {
		return connection.directorySize(total);
	}
	
	public long getFileSize() throws IOException {
		return connection.fileSize();
	}
	
	public boolean canRead() {
		return connection.canRead();
	}
	
	public boolean canWrite() {
		return connection.canWrite();
	}
	
	public boolean isHidden() {
		return connection.isHidden();
	}
	
	public void setReadable(boolean readable) throws IOException {
		connection.setReadable(readable);
	}
	
	public void setWritable(boolean writable) throws IOException {
		connection.setWritable(writable);
	}
	
	public void setHidden(boolean hidden) throws IOException {
		connection.setHidden(hidden);
	}
	
	public Enumeration list() throws IOException {
		return connection.list();
	}
	
	/**
	 * Maps to the FileConnection list(filter, includeHidden), where the filter may contain *
	 * wildcards and hidden entries are returned only when includeHidden is true.
	 */
	public Enumeration listFiltered(String filter, boolean includeHidden) throws IOException {
		return connection.list(filter, includeHidden);
	}
	
	public void create() throws IOException {
		connection.create();
	}
	
	public void mkdir() throws IOException {
		connection.mkdir();
	}
	
	/**
	 * Unlike the other wrapper there is no fallback here: a SecurityException from the existence
	 * check propagates.
	 */
	public boolean exists() {
		return connection.exists();
	}
	
	public boolean isDirectory() {
		return connection.isDirectory();
	}
	
	public void delete() throws IOException {
		connection.delete();
	}
	
	public void rename(String newName) throws IOException {
		connection.rename(newName);
	}
	
	public void truncate(long byteOffset) throws IOException {
		connection.truncate(byteOffset);
	}
	
	public OutputStream openOutputStream(long byteOffset) throws IOException {
		return connection.openOutputStream(byteOffset);
	}
	
	public void setFileConnection(String filename) throws IOException {
		connection.setFileConnection(filename);
	}
	
	public String getName() {
		return connection.getName();
	}
	
	public String getPath() {
		return connection.getPath();
	}
	
	public String getURL() {
		return connection.getURL();
	}
	
	public void close() throws IOException {
		connection.close();
	}

}
