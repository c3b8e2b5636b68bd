/*
 * Tests LinkScanner's rules on short strings: web addresses with and without a scheme, phone
 * numbers, e-mail addresses, and scanning from a start offset. scanMatch returns a match type and
 * fills a Point with inclusive start and end indexes.
 */
package com.synevio.msviewer.fs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The link rules the Word viewer highlights and opens. */
public class LinkScannerTest {

	/**
	 * Checks the type scanMatch returns and gives back the matched text; found.y is the last index
	 * of the match, hence the +1.
	 */
	static String scan(String text, int from, int type) {
		Point found = new Point();
		assertEquals(type, LinkScanner.scanMatch(new StringBuffer(text), from, found));
		return text.substring(found.x, found.y + 1);
	}

	@Test
	public void findsWebAddressesWithoutTheTrailingDot() {
		assertEquals("http://example.com/a?b=1", scan("see http://example.com/a?b=1 now", 0, LinkScanner.HTTP_MATCH));
		assertEquals("www.example.org", scan("or www.example.org. Then", 0, LinkScanner.WWW_MATCH));
	}

	@Test
	public void findsPhoneNumbersOfMoreThanSevenCharacters() {
		assertEquals("+4930123456", scan("call +4930123456 now", 0, LinkScanner.PHONE_MATCH));
		// "0123" has four characters, too few, so the scan goes on to "01234567", eight.
		assertEquals("01234567", scan("no 0123 but 01234567 ", 0, LinkScanner.PHONE_MATCH));
		assertEquals(LinkScanner.NO_MATCH, LinkScanner.scanMatch(new StringBuffer("room 0123"), 0, new Point()));
	}

	@Test
	public void findsEmailAddresses() {
		Point found = LinkScanner.findEmail("write to Ann.Lee@example.com today");
		// "write to " is nine characters, so the address starts at 9; it is 19 characters long, so
		// its last index is 9 + 19 - 1 = 27.
		assertEquals(9, found.x);
		assertEquals(27, found.y);
		// Spaces around the @ leave no address, and findEmail returns null.
		assertEquals(null, LinkScanner.findEmail("a @ b"));
	}

	@Test
	public void startsAtTheGivenOffset() {
		assertEquals("www.b.com", scan("www.a.com www.b.com ", 10, LinkScanner.WWW_MATCH));
		assertEquals(LinkScanner.NO_MATCH, LinkScanner.scanMatch(new StringBuffer("plain words "), 0, new Point()));
	}
}
