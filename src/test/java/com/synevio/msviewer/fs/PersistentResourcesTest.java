/*
 * Checks that a value stored through addResourceInteger is returned ahead of the JAD's value for
 * the same key.
 */
package com.synevio.msviewer.fs;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;

/** Preferences: entries in the record store win over the JAD. */
public class PersistentResourcesTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		EmulatorTestSupport.startMIDlet();
	}

	@Test
	public void storedValuesComeBeforeTheJad() {
		// 524288 is expected from the JAD; after 1000 is stored, the stored value is returned.
		assertEquals(524288, MSViewerMIDlet.getResourceInt("MaxSizeDocument"));
		MSViewerMIDlet.addResourceInteger("MaxSizeDocument", 1000);
		assertEquals(1000, MSViewerMIDlet.getResourceInt("MaxSizeDocument"));
	}
}
