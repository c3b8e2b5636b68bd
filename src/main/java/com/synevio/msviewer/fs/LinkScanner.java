/*
 * Finds web links, phone numbers and e-mail addresses inside text and reports where they are.
 * findUrl, findPhone and findEmail each search a String directly and return a Point whose x is the
 * start index, or null when nothing matches. scanMatch instead walks a StringBuffer through the
 * integer state constants. It fills a caller-supplied Point with inclusive start and end indices,
 * returns a token type, and uses isUrlChar to decide where a web link ends.
 */
package com.synevio.msviewer.fs;

/** a basic state machine for detecting 
  web (http) and phone number links. */
public class LinkScanner {

    /**
     * Every member is static, so no instance is needed; the protected constructor keeps callers
     * outside the package and its subclasses from creating one.
     */
    protected LinkScanner() {
    }

    protected static final int STATE_UNUSED_7 = 7;

    /** token type : none */
    public static final int NO_MATCH = -1; 

    /** inital state */
    protected static final int STATE_START = 1;

    /** in the "www" sequence */
    protected static final int STATE_W1 = 2;
    /** in the "www" sequence */
    protected static final int STATE_W2 = 3;
    /** in the "www" sequence */
    protected static final int STATE_W3 = 4;

    protected static final int STATE_UNUSED_5 = 5;
    /** token type: WWW web link */
    public static final int WWW_MATCH = 6;


    /** in the "http//" sequence */
    protected static final int STATE_H = 10;
    /** in the "http//" sequence */
    protected static final int STATE_HT = 11;
    /** in the "http//" sequence */
    protected static final int STATE_HTT = 12;

    /** in the "http//" sequence */
    protected static final int STATE_HTTP = 13;

    /** in the "http//" sequence */
    protected static final int STATE_COLON = 14;

    /** in the "http//" sequence */
    protected static final int STATE_SLASH = 15;

    /** token type: HTTP web link */
    public static final int HTTP_MATCH = 16;


    /** in a phone number string */
    public static final int PHONE_MATCH = 20;


    /** look for a "http://" URL string. will also accept 
        www.xyz.com style strings */
    public static Point findUrl(String str) {
        if (str == null) return null;

        int start = -1, end = -1;

        str = str.toLowerCase();
        if ((start = str.indexOf("http://")) >= 0 || 
            (start = str.indexOf("www")) >= 0) {
            for (end = Math.min(start + 7, str.length()); end < str.length(); ++end) {
                char c = str.charAt(end);

                // should be a lookup table. gah
                if ((c < 'a' || c > 'z') && 
                    (c < '0' || c > '9') &&
                    c != '.' && c != '+' && c != '-') break;
            }
        }
        
        if (start >= 0) return new Point(start, end);
        return null;
    }
        
    /** find a phone number, that's 7 or more characters
       starting with + or 0 and followed by digits */
    public static Point findPhone(String str) { 
        if (str == null) return null;

        // iStart is the index of the '0' or '+' that began the current run, and iDigits advances
        // to the index of its latest digit; both are -1 while no run is open.
        int iDigits = -1, iStart = -1;
        
        for (int i = 0; i < str.length(); ++i) {
            char c = str.charAt(i);
            switch(c) {
            case '0':
            case '+':
                if (iStart >= 0) {
                    ++iDigits;
                    break;
                }
                iDigits = i;
                iStart = i;
                break;
            case '1': case '2': case '3': case '4': case '5':
            case '6': case '7': case '8': case '9':
                if (iStart >= 0) ++iDigits;
                break;
            default:
                // Incrementing turns iDigits into the exclusive end of the run, and a run of 7 or
                // more characters is returned. Example: "call 0123456 now" opens at 5 and reaches
                // 11 on the '6'; the space makes iDigits 12, and 12 - 5 = 7 yields (5, 12). With
                // no open run, 0 - (-1) = 1 never qualifies.
                if (++iDigits - iStart >= 7)
                    return new Point(iStart, iDigits);
                iDigits = -1;
                iStart = -1;
                break;
            }
        }

        if (++iDigits - iStart >= 7) 
            return new Point(iStart, iDigits);
        return null;
    }

    /** looks for a.b.c@x.y.z email addresses */
    public static Point findEmail(String str) {
        int at;

        // Only the first '@' is examined; the address is built around it by scanning outward in
        // both directions.
        if ((at = str.indexOf('@')) >= 0) {
            int start = at - 1;

            for (; start >= 0; --start) {
                char c = str.charAt(start);
                if (!((c >= 'a' && c <= 'z') || 
                      (c >= 'A' && c <= 'Z') || 
                      (c >= '0' && c <= '9') ||
                      c == '.')) 
                    break;
            }
            // The backward loop stops one before the first accepted character, so start moves
            // forward; if it lands on the '@', there is no local part and null is returned.
            if (++start == at)
                return null;

            for (int end = at+1; end < str.length(); ++end) {
                char c = str.charAt(end);
                    if (!((c >= 'a' && c <= 'z') || 
                          (c >= 'A' && c <= 'Z') || 
                          (c >= '0' && c <= '9') ||
                          c == '.')) 
                        return new Point(start, end-1);
            }
            return new Point(start, str.length()-1);
        }

        return null;
    }

    /** true if the character may appear in a URL */
    public static boolean isUrlChar(char c) {
        // This accepts a wider set than findUrl, including '/', '?', '&', '=', ':' and '%', so
        // paths and queries stay inside a link found by scanMatch.
        return ((c >= 'a' && c <= 'z') || 
                (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') ||
                c == '.' || c == '+' || c == '-' ||
                c == '_' || c == '?' || c == '&' ||
                c == '/' || c == '@' || c == '~' ||
                c == ';' || c == ':' || c == '=' ||
                c == '%');
        }

    /** look for a WWW or HTTP:// URL in a text buffer,
        return the match type and substring */

    public static int scanMatch(StringBuffer buf, int start, Point substr) {
        // iStart records where the current candidate began, or -1 in STATE_START.
        int state = STATE_START;
        int iStart = -1, i = start;
        int length = buf.length();

        if (start > length)
            return NO_MATCH;

        for (; i < length; i++) {
            char c = buf.charAt(i);

            switch (state) {

            case STATE_START:
                switch (c) {
                case 'W': case 'w':
                    state = STATE_W1;
                    iStart = i;
                    break;
                case 'H': case 'h':
                    state = STATE_H;
                    iStart = i;
                    break;
                case '+': case '0':
                    state = PHONE_MATCH;
                    iStart = i;
                    break;
                }
                break;

            case STATE_W1: 
                if (c == 'w' || c == 'W') {
                    state = STATE_W2;
                    break;
                }
                // On a mismatch i is stepped back, so the loop's increment rescans the same
                // character from STATE_START; characters before it are not rescanned.
                i--; state = STATE_START; iStart = -1;
                break;

            case STATE_W2: 
                if (c == 'w' || c == 'W') {
                    state = STATE_W3;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case STATE_W3: 
                if (c == '.') {
                    state = WWW_MATCH;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case WWW_MATCH:
                if (!isUrlChar(c)) {
                    // A single trailing '.' is left out of the link by ending it one character
                    // earlier.
                    if (buf.charAt(i-1) == '.') --i;

                    if (i - iStart > 4) {
                        substr.x = iStart;
                        substr.y = i-1;
                        return WWW_MATCH;
                    }
                    i--; state = STATE_START; iStart = -1;
                }
                break;

            case STATE_H: 
                if (c == 't' || c == 'T') {
                    state = STATE_HT;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case STATE_HT: 
                if (c == 't' || c == 'T') {
                    state = STATE_HTT;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case STATE_HTT: 
                if (c == 'p' || c == 'P') {
                    state = STATE_HTTP;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case STATE_HTTP: 
                if (c == ':') {
                    state = STATE_COLON;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case STATE_COLON: 
                if (c == '/') {
                    state = STATE_SLASH;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case STATE_SLASH: 
                if (c == '/') {
                    state = HTTP_MATCH;
                    break;
                }
                i--; state = STATE_START; iStart = -1;
                break;

            case HTTP_MATCH:
                if (!isUrlChar(c)) {
                    if (buf.charAt(i-1) == '.') --i;

                    if (i - iStart > 7) {
                        substr.x = iStart;
                        substr.y = i-1;
                        return HTTP_MATCH;
                    }
                    i--; state = STATE_START; iStart = -1;
                }
                break;

            case PHONE_MATCH:
                if (c >= '0' && c <= '9')
                    break;

                // A phone token needs more than 7 characters, counting its leading '+' or '0'.
                // Example: "+1234567 " reaches the space at 8, and 8 - 0 = 8 returns (0, 7).
                if (i - iStart > 7) {
                    substr.x = iStart;
                    substr.y = i-1;
                    return PHONE_MATCH;
                }
                i--; state = STATE_START; iStart = -1;
                break;
            }
        }
        
        substr.x = iStart; 

        if (state == PHONE_MATCH) {
            substr.y = i-1;
            return i - iStart > 7 ? PHONE_MATCH : NO_MATCH;
        }

        /* strip off a single . unless we're in the 
           StartingToken state */
        
        substr.y = i-1;
        
        switch (state) {
        case STATE_START:
            return NO_MATCH;
        default:
            // Any state other than STATE_START is returned as it is, including partial-prefix
            // states such as STATE_W2, and no minimum length is checked for web links here; a
            // trailing '.' is still dropped.
            if (buf.charAt(i-1) == '.') 
                substr.y--;
            return state;
        }
    }
}
