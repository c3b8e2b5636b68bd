package com.synevio.ole.core.io;

import java.util.Hashtable;

/**
 * Registry of the streams being read, so that another thread can abort a read.
 */
public class AbortControl {

	private static final Hashtable streams = new Hashtable();

	public static void register(Object stream) {
		streams.put(stream, Boolean.FALSE);
	}

	public static void unregister(Object stream) {
		streams.remove(stream);
	}

	public static void abort(Object stream) {
		// Only registered streams can be aborted; an unknown stream stays unaborted.
		if (streams.containsKey(stream))
			streams.put(stream, Boolean.TRUE);
	}

	public static boolean isAborted(Object stream) {
		// False for an unregistered or unaborted stream; a null stream throws NullPointerException
		// from Hashtable.
		return Boolean.TRUE.equals(streams.get(stream));
	}
}
