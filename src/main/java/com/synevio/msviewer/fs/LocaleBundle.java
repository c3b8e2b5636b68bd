/*
 * Looks up localized objects by base name and key from bundle classes named baseName,
 * baseName_language, baseName_language_country and baseName_language_country_variant, each chained
 * to the less specific bundle found before it. getObject finds and caches the bundle for a base
 * name on first use. lookup then walks the parent chain until a non-null value turns up, and the
 * caller's default covers a miss.
 */
package com.synevio.msviewer.fs;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Hashtable;

public abstract class LocaleBundle {
	
	protected static Hashtable cache = new Hashtable();
	
	protected LocaleBundle parent = null;
	protected Hashtable entries = new Hashtable();

	/**
	 * getDefaultContents runs here, before any subclass field initializers, so it must build its
	 * {key, value} rows without relying on instance fields; a null key or value makes
	 * Hashtable.put throw.
	 */
	public LocaleBundle() {
		Object[][] contents = getDefaultContents();
		if (contents != null)
			for (int i = 0; i < contents.length; i++) {
				put(contents[i][0], contents[i][1]);
			}
	}
	
	protected void put(Object key, Object value) {
		entries.put(key, value);
	}
	
	protected abstract Object[][] getDefaultContents();
	
	protected static LocaleBundle loadBundle(String baseName, String bname, LocaleBundle parent) {
		
		LocaleBundle rb = null;
		try {
			rb = (LocaleBundle)Class.forName(bname).newInstance();
			if (parent != null)
				rb.setParent(parent);
			cache.put(baseName, rb);
		}
		catch (Exception x) {
			// no bundle with this name
		}
		return rb;
	}
	
	/**
	 * For locale de-DE-x this tries baseName, baseName_de, baseName_de_de and baseName_de_de_x;
	 * the country is lowercased but the variant is not. A missing level is skipped, so the next
	 * bundle's parent is the last one found. Because loadBundle caches under baseName on each
	 * success, the most specific bundle found ends up cached.
	 */
	protected static LocaleBundle findBundle(String baseName) {
		
		LocaleBundle rb = loadBundle(baseName, baseName, null);
		
		String language = LocaleInfo.getCurrent().getLanguage();
		if (language != null) {
			String bname = baseName + "_" + language;
			LocaleBundle rbLang = loadBundle(baseName, bname, rb);
			if (rbLang != null)
				rb = rbLang;
			String country = LocaleInfo.getCurrent().getCountry();
			if (country != null && country.length() > 0) {
				bname = bname + "_" + country.toLowerCase();
				LocaleBundle rbCountry = loadBundle(baseName, bname, rb);
				if (rbCountry != null)
					rb = rbCountry;
				String variant = LocaleInfo.getCurrent().getVariant();
				if (variant != null && variant.length() > 0) {
					bname = bname + "_" + variant;
					LocaleBundle rbVariant = loadBundle(baseName, bname, rb);
					if (rbVariant != null)
						rb = rbVariant;
				}
			}
		}
		
		return rb;
	}
	
	protected void setParent(LocaleBundle parent) {
		this.parent = parent;
	}
	
	public static Object getObject(String baseName, String key, Object defaultValue) {
		
		LocaleBundle rb = (LocaleBundle)cache.get(baseName);
		if (rb == null ) {
			try {
				rb = findBundle(baseName);
			}
			catch (Exception x) {

			}
			// Nothing is cached when no bundle exists, so the class search repeats on every call
			// for that base name.
			if (rb == null) {
				return defaultValue;
			}
			else
				MSViewerMIDlet.severe("using ResourceBundle = " + rb.getClass().getName());
		}
		
		Object result = defaultValue;
		try {
			result = rb.lookup(key);
		}
		catch (Throwable t) {
			
		}
		if (result == null)
			result = defaultValue;
		return result;
	}
	
	public static String getString(String baseName, String key, String defaultValue) {
		return (String)getObject(baseName, key, defaultValue);
	}
	
	public static String getString(String baseName, String key) {
		return (String)getObject(baseName, key, null);
	}

	protected Object lookup(String key) {
		Object result = null;
		try {
			if (this.entries != null)
				result = this.entries.get(key);
		}
		catch (Throwable t) {
			
		}
		if (result == null && this.parent != null)
			result = this.parent.lookup(key);
		return result;
	}

}
