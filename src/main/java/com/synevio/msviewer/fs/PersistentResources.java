/*
 * Keeps string settings in an in-memory Hashtable and persists them to a private record store,
 * where record 1 holds every key/value pair as consecutive UTF strings. Call open() to create or
 * open the store and load the pairs, use get/put while running, call save() to rewrite record 1,
 * and call close() last. Storage failures are logged, not thrown, so a failed open leaves store
 * null and later loads and saves do nothing.
 */
package com.synevio.msviewer.fs;

import com.tools.logging.core.Level;
import com.synevio.msviewer.MSViewerMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class PersistentResources {
	
	protected static final String STORE_NAME = "MSViewer.resources";
	
	protected Hashtable entries = null;
	protected RecordStore store = null;
	
	public PersistentResources() {
		this.entries = new Hashtable();
	}
	
	public void open() {
		try {
			this.store = RecordStore.openRecordStore(STORE_NAME, true, RecordStore.AUTHMODE_PRIVATE, true);
			loadEntries();
		}
		catch (Throwable t) {
			MSViewerMIDlet.severe("MidletResources.load()", t);
		}
	}
	
	protected void loadEntries() {
		try {
			if (this.store == null)
				return;
			
			// In a newly created store record 1 does not exist yet, so this throws, the error is
			// logged and the map stays empty. A record with no data comes back as null.
			byte[] data = this.store.getRecord(1);
			if (data == null || data.length == 0)
				return;
			
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			
			if (this.entries == null)
				this.entries = new Hashtable();
			
			// Reads key, value pairs until the data runs out; the EOFException that ends the loop
			// is the normal exit.
			while (true) {
				String key = dis.readUTF();
				String value = dis.readUTF();
				this.entries.put(key, value);
				if (MSViewerMIDlet.isLoggable(Level.FINE)) {
					StringBuffer sb = new StringBuffer();
					sb.append("load ");
					sb.append(key);
					sb.append("[");
					sb.append(value);
					sb.append("]");
					MSViewerMIDlet.fine(sb.toString());
				}
			}
		}
		catch (EOFException x) {
			// end of stream - not an error
		}
		catch (Throwable t) {
			MSViewerMIDlet.severe("MidletResources.loadResources() ", t);
		}
	}
	
	public void save() {
		try {
			if (this.entries == null || this.store == null)
				return;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			Enumeration keys = this.entries.keys();
			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				
				// assume that they are all strings for now
				String value = (String)this.entries.get(key);

				dos.writeUTF(key);
				dos.writeUTF(value);
				if (MSViewerMIDlet.isLoggable(Level.INFO)) {
					StringBuffer sb = new StringBuffer();
					sb.append("store ");
					sb.append(key);
					sb.append("[");
					sb.append(value);
					sb.append("]");
					MSViewerMIDlet.info(sb.toString());
				}

			}
			
			byte[] data = baos.toByteArray();
			try {
				this.store.setRecord(1, data, 0, data.length);
				if (MSViewerMIDlet.isLoggable(Level.INFO)) {
					MSViewerMIDlet.info("set record contents");
				}
			}
			catch (InvalidRecordIDException irx) {
				// On the first save into an empty store the added record gets ID 1, the ID that
				// loadEntries reads.
				int recordId = this.store.addRecord(data, 0, data.length);
				if (MSViewerMIDlet.isLoggable(Level.INFO)) {
					MSViewerMIDlet.info("added record " + Integer.toString(recordId));
				}
			}
		}
		catch (Throwable t) {
			MSViewerMIDlet.severe("MidletResources.save()", t);
		}
	}
	
	public void close() {
		try {
			if (this.store != null) {
				this.store.closeRecordStore();
				this.store = null;
			}
		}
		catch (Throwable t) {			
			MSViewerMIDlet.severe("MidletResources.close()", t);
		}		
	}
	
	public void put(String key, String value) {
		// Nulls are ignored because Hashtable rejects them and save could not write them.
		if (key == null || value == null)
			return;
		
		if (this.entries == null)
			this.entries = new Hashtable();
		
		this.entries.put(key, value);
	}
	
	public String get(String key) {
		if (this.entries == null || key == null)
			return null;
		
		return (String)this.entries.get(key);
	}

}
