/*
 * Declares an empty public class with no fields or methods.
 */
package com.synevio.msviewer.document;

public class Marker
{
}
