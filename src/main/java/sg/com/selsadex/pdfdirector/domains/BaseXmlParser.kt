/*
 * Shared pull-parser helpers for the XML readers. readTag walks one element's children and hands
 * each child start tag to a callback. That callback must consume the child through its end tag
 * with getStringFromXmlElement, getFloatFromXmlElement or skip, so the loop stays in step.
 */
package sg.com.selsadex.pdfdirector.domains

import org.xmlpull.v1.XmlPullParser

abstract class BaseXmlParser {

  abstract fun getNamespace(): String?

  fun <T> readTag(parser: XmlPullParser, tag: String, data: T,
    func: (XmlPullParser, T) -> Unit): T {
    if (parser.name == tag) {
      parser.require(XmlPullParser.START_TAG, getNamespace(), tag)
      while (parser.next() != XmlPullParser.END_TAG) {
        if (parser.eventType != XmlPullParser.START_TAG) {
          continue
        }
        func(parser, data)
      }
    } else {
      skip(parser)
    }

    return data
  }

  fun readText(parser: XmlPullParser): String {
    var result = ""
    // An empty element gives no TEXT event, so this returns an empty string with the parser
    // already on the END_TAG.
    if (parser.next() == XmlPullParser.TEXT) {
      result = parser.text
      parser.nextTag()
    }
    return result
  }

  fun skip(parser: XmlPullParser) {
    check(parser.eventType == XmlPullParser.START_TAG)
    // Counts nesting: for <a><b/></a>, <b> raises depth to 2, </b> drops it to 1 and </a> drops it
    // to 0, leaving the parser on </a>.
    var depth = 1
    while (depth != 0) {
      when (parser.next()) {
        XmlPullParser.END_TAG -> depth--
        XmlPullParser.START_TAG -> depth++
      }
    }
  }

  fun getStringFromXmlElement(parser: XmlPullParser, tagName: String): String {
    parser.require(XmlPullParser.START_TAG, getNamespace(), tagName)
    val text = readText(parser)
    parser.require(XmlPullParser.END_TAG, getNamespace(), tagName)
    return text
  }

  fun getFloatFromXmlElement(parser: XmlPullParser, tagName: String): Float {
    val value = getStringFromXmlElement(parser, tagName)
    // Blank text becomes 0F; other non-numeric text makes toFloat throw NumberFormatException.
    return if (value.isBlank()) 0F else value.toFloat()
  }
}
