/*
 * Looks up keys under chosen locales to show that LocaleBundle tries the country bundle, then the
 * language bundle, then English. Each lookup sets the locale and empties the bundle cache, and
 * after each test the starting locale is restored and the cache emptied again.
 */
package com.synevio.msviewer.fs;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;

/** Language: the bundle follows the locale (language, then country in any case), falling back to English. */
public class LocaleBundleTest {

	static final String BASE = "com.synevio.msviewer.resources.MSViewer";
	static LocaleInfo started;

	@BeforeClass
	public static void startEmulator() throws Exception {
		EmulatorTestSupport.startMIDlet();
		// The locale the emulator started with, put back after each test.
		started = LocaleInfo.getCurrent();
	}

	@After
	public void restore() {
		LocaleInfo.setCurrent(started);
		// Emptied so that bundles loaded for a test locale do not answer for later lookups.
		LocaleBundle.cache.clear();
	}

	/**
	 * The cache is emptied after changing the locale, or bundles loaded for the previous locale
	 * would be reused.
	 */
	static String lookup(String locale, String key) {
		LocaleInfo.setCurrent(new LocaleInfo(locale));
		LocaleBundle.cache.clear();
		return LocaleBundle.getString(BASE, key);
	}

	@Test
	public void languageBundleWithEnglishFallback() {
		assertEquals("Hilfe", lookup("de", "help.label"));
		assertEquals("/DocViewer.png", lookup("de", "splash.image")); // not in the German bundle
		// "xx" has no bundle, so English answers.
		assertEquals("Help", lookup("xx", "help.label"));
	}

	@Test
	public void countryBundleWhateverTheCase() {
		assertEquals("Selecc.", lookup("pt", "select.label"));
		// Both spellings of the country find the same value, which differs from plain "pt".
		assertEquals("Selec.", lookup("pt-br", "select.label"));
		assertEquals("Selec.", lookup("pt-BR", "select.label"));
		assertEquals("Ajuda", lookup("pt-BR", "help.label"));
	}
}
