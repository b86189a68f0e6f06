/*
 * Static helpers that test the current event of an XmlPullParser and read attributes, either by
 * exact name or after stripping a namespace prefix at the first colon. None of them advance the
 * parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParserUtils {

    public static boolean isEndTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG;
    }

    /**
     * The && short-circuits, so getName is called only when the event is END_TAG; isStartTagNamed
     * works the same way.
     */
    public static boolean isEndTagNamed(XmlPullParser parser, String tagName) throws XmlPullParserException {
        return isEndTag(parser)
                && parser.getName().equals(tagName);
    }

    public static boolean isStartTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG;
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String tagName) throws XmlPullParserException {
        return isStartTag(parser)
                && parser.getName().equals(tagName);
    }

    /**
     * Compares only the local part, so 'ns:item' and 'item' both match 'item'; the tagName
     * argument itself is not stripped.
     */
    public static boolean isStartTagIgnoringPrefix(XmlPullParser parser, String tagName) throws XmlPullParserException {
        return isStartTag(parser)
                && stripNamespacePrefix(parser.getName()).equals(tagName);
    }

    /**
     * Returns the first attribute whose full name, prefix included, equals attribName, or null if
     * there is none.
     */
    public static String getAttributeValue(XmlPullParser parser, String attribName) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; ++i) {
            if (parser.getAttributeName(i).equals(attribName)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static String getAttributeValueIgnoringPrefix(XmlPullParser parser, String attribName) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; ++i) {
            if (stripNamespacePrefix(parser.getAttributeName(i)).equals(attribName)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Splits at the first colon: 'a:b:c' becomes 'b:c', and ':x' becomes 'x'.
     */
    public static String stripNamespacePrefix(String name) {
        int colon = name.indexOf(':');
        if (colon == -1) {
            return name;
        } else {
            return name.substring(colon + 1);
        }
    }

}
