package com.synevio.msviewer.fs;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;

/** Preferences: entries saved to the record store are read again after reopening, and win over the JAD. */
public class PersistentResourcesTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		EmulatorTestSupport.startMIDlet();
	}

	@Test
	public void savedEntriesAreReadAfterReopening() {
		PersistentResources saved = new PersistentResources();
		saved.open();
		saved.put("autoscroll.interval", "900");
		saved.save();
		saved.close();

		PersistentResources reopened = new PersistentResources();
		reopened.open();
		assertEquals("900", reopened.get("autoscroll.interval"));
		reopened.close();
	}

	@Test
	public void storedValuesComeBeforeTheJad() {
		assertEquals(524288, MSViewerMIDlet.getResourceInt("MaxSizeDocument"));
		MSViewerMIDlet.addResourceInteger("MaxSizeDocument", 1000);
		assertEquals(1000, MSViewerMIDlet.getResourceInt("MaxSizeDocument"));
	}
}
