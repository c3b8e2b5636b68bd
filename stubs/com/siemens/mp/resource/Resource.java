/*
 * Stand-in for the Siemens device API (com.siemens.mp.resource.Resource), written for MSViewer:
 * the centre-key icons are characters of the private use area, one a number.
 */
package com.siemens.mp.resource;

public class Resource {

	public static char getCenterKeyIcon(int id) {
		return (char) (0xE000 + id);
	}
}
