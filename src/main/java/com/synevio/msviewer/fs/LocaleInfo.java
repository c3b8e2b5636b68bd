/*
 * Splits a locale string on hyphens into language, country and variant, and holds a shared current
 * locale built from the microedition.locale property.
 */
package com.synevio.msviewer.fs;

public class LocaleInfo {
	
	static protected LocaleInfo current = new LocaleInfo(System.getProperty("microedition.locale"));
	
	protected String language = null;
	protected String country = null;
	protected String variant = null;
	
	public LocaleInfo(String localeString) {
		super();
		if (localeString == null)
			return;
		
		// split locale string into components
		int indx = localeString.indexOf('-');
		if (indx >= 0) {
			// language and / or country + variant
			this.language = localeString.substring(0, indx);
			String ctv = localeString.substring(indx + 1);
			indx = ctv.indexOf('-');
			if (indx >= 0) {
				this.country = ctv.substring(0, indx);
				this.variant = ctv.substring(indx + 1);
			}
			else
				this.country = ctv;
		}
		else
			this.language = localeString;
	}
	
	public static LocaleInfo getCurrent() {
		return current;
	}
	
	public static void setCurrent(LocaleInfo value) {
		current = value;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public String getCountry() {
		return country;
	}
	
	public String getVariant() {
		return variant;
	}

}
