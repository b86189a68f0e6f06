/*
 * Wraps the parse, encode and decode methods of android.net.Uri. Each getClass call is a null
 * check, so a null argument or null result throws NullPointerException. The static encode$default
 * fills in a null allow argument when the mask marks it as omitted, then calls encode.
 */
package unnamed;

import android.net.Uri;

public final class UriHelper {
    public static final UriHelper INSTANCE = new UriHelper();

    public final Uri parse(String uriString) {
        uriString.getClass();
        Uri uriParse = Uri.parse(uriString);
        uriParse.getClass();
        return uriParse;
    }

    // Bit 2 of the mask marks an omitted allow argument.
    public static String encode$default(UriHelper uriHelper, String toEncode, String allow, int mask, Object obj) {
        if ((mask & 2) != 0) {
            allow = null;
        }
        return uriHelper.encode(toEncode, allow);
    }

    public final String encode(String toEncode, String allow) {
        toEncode.getClass();
        // With a null allow string, no extra characters are exempt from percent-encoding.
        String encoded = Uri.encode(toEncode, allow);
        encoded.getClass();
        return encoded;
    }

    public final String decode(String toDecode) {
        toDecode.getClass();
        String decoded = Uri.decode(toDecode);
        decoded.getClass();
        return decoded;
    }
}
