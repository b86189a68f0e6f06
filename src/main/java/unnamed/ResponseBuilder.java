/*
 * Parses a feed file of Atom-style XML into the links of entries updated after an optional cut-off
 * time. The constructor turns the since text, a GMT date with day and month names, into sinceDate.
 * parseFile opens the file, runs readFeed and stores the links that getLinks returns. readFeed and
 * readEntry walk the elements, and skipElement consumes whatever they do not handle.
 */
package unnamed;

import android.net.Uri;
import android.util.Xml;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResponseBuilder {

    public static final Companion companion = new Companion(null);

    /**
     * With a null namespace, each require call checks only the event type and the element name.
     */
    public static final String NAMESPACE = null;

    public static final String TAG = ResponseBuilder.class.getName();

    /**
     * Starts empty and is replaced only when readFeed finishes.
     */
    public List<Uri> links;

    public SimpleDateFormat isoDateFormat;

    public Date sinceDate;

    public final String sinceText;

    public ResponseBuilder(String sinceText) {
        this.sinceText = sinceText;
        this.links = new ArrayList();
        // Reads entry update times in ISO 8601 form, where pattern X takes the zone offset from
        // the text itself.
        this.isoDateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssX");
        // A malformed since text throws ParseException out of the constructor, passed through
        // rethrow without being wrapped.
        if (sinceText != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss ZZZ", new Locale("en", "US", "POSIX"));
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                this.sinceDate = simpleDateFormat.parse(sinceText);
            } catch (ParseException e) {
                throw rethrow(e);
            }
        }
    }

    public final List<Uri> getLinks() {
        return this.links;
    }

    public final void parseFile(File file) {
        LogInstrumentation.d(TAG, "parse event xml");
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, prefixed names stay as written, so elements match on
            // their literal names.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            parser.setInput(fileInputStream, null);
            // Moves to the root start tag, which readFeed requires to be feed.
            parser.nextTag();
            this.links = readFeed(parser);
            fileInputStream.close();
        } catch (XmlPullParserException e) {
            // After an XML or I/O failure, links keeps its earlier value: the empty list if no
            // parse has succeeded.
            LogInstrumentation.e(TAG, "failed to parse event file", e);
        } catch (IOException e) {
            LogInstrumentation.e(TAG, "failed to parse event file", e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogInstrumentation.e(TAG, "failed to close inputStream", e);
                }
            }
        }
    }

    public final List<Uri> readFeed(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        try {
            Entry entry;
            ArrayList arrayList = new ArrayList();
            // 2 and 3 are XmlPullParser START_TAG and END_TAG. The loop ends at the feed's own end
            // tag, because every child element is consumed whole by readEntry or skipElement.
            xmlPullParser.require(2, NAMESPACE, "feed");
            while (xmlPullParser.next() != 3) {
                if (xmlPullParser.getEventType() == 2) {
                    if (Intrinsics.areEqual(xmlPullParser.getName(), "entry")) {
                        entry = readEntry(xmlPullParser);
                        // An entry counts only if its updated time is strictly after sinceDate, when one
                        // is set. A malformed time throws ParseException, which parseFile does not catch.
                        if (entry != null && entry.getUpdated() != null && (this.sinceDate == null || this.isoDateFormat.parse(entry.getUpdated()).after(this.sinceDate))) {
                            Uri uri = Uri.parse(entry.getLink());
                            arrayList.add(uri);
                        }
                    } else {
                        skipElement(xmlPullParser);
                    }
                }
            }
            return arrayList;
        } catch (ParseException e) {
            throw rethrow(e);
        }
    }

    public final Entry readEntry(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Expects to start on an entry start tag, and leaves the parser on that entry's end tag.
        xmlPullParser.require(2, NAMESPACE, "entry");
        String link = null;
        String updated = null;
        // If a child repeats, the last one wins, but a link other than rel="alternate" (empty
        // href) keeps an earlier one; a missing link or updated stays null.
        while (xmlPullParser.next() != 3) {
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                if (Intrinsics.areEqual(name, "link")) {
                    String href = readLink(xmlPullParser);
                    if (link == null || !"".equals(href)) {
                        link = href;
                    }
                } else if (Intrinsics.areEqual(name, "updated")) {
                    updated = readUpdated(xmlPullParser);
                } else {
                    skipElement(xmlPullParser);
                }
            }
        }
        LogInstrumentation.d(TAG, "change event link:" + link);
        return new Entry(link, updated);
    }

    public final String readLink(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Returns href only when rel is "alternate", and an empty string otherwise.
        xmlPullParser.require(2, NAMESPACE, "link");
        String name = xmlPullParser.getName();
        String attributeValue = xmlPullParser.getAttributeValue(null, "rel");
        String href = "";
        if (Intrinsics.areEqual(name, "link") && Intrinsics.areEqual(attributeValue, "alternate")) {
            href = xmlPullParser.getAttributeValue(null, "href");
        }
        // nextTag followed by require means the link must have no child elements or non-whitespace
        // text. Otherwise an XmlPullParserException is thrown.
        xmlPullParser.nextTag();
        xmlPullParser.require(3, NAMESPACE, "link");
        return href;
    }

    public final String readUpdated(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.require(2, NAMESPACE, "updated");
        // nextText reads the element's text and leaves the parser on its end tag, which require
        // then checks.
        String text = Intrinsics.areEqual(xmlPullParser.getName(), "updated") ? xmlPullParser.nextText() : "";
        xmlPullParser.require(3, NAMESPACE, "updated");
        return text;
    }

    // Skips the current element and all of its children by tracking nesting depth.
    public final void skipElement(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Must begin on a start tag. For <a><b/></a>, depth runs 1, 2, 1, 0 and stops on the end
        // tag of a.
        if (xmlPullParser.getEventType() != 2) {
            throw new IllegalStateException("Check failed.");
        }
        int depth = 1;
        while (depth != 0) {
            int event = xmlPullParser.next();
            if (event == 2) {
                depth++;
            } else if (event == 3) {
                depth--;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is inferred, callers need no throws clause. The RuntimeException return type
        // lets them write throw rethrow(e).
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class Entry {

        public final String link;

        public final String updated;

        public Entry(String link, String updated) {
            this.link = link;
            this.updated = updated;
        }

        public final String getLink() {
            return this.link;
        }

        public final String getUpdated() {
            return this.updated;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) other;
            if (!Intrinsics.areEqual(this.link, entry.link)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.updated, entry.updated)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String link = this.link;
            // Gives 31 * hash(link) + hash(updated), with a null field counting as 0. This agrees
            // with equals, which compares the same two fields.
            int hash = (link == null ? 0 : link.hashCode()) * 31;
            String updated = this.updated;
            return hash + (updated != null ? updated.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Entry(link=" + this.link + ", updated=" + this.updated + ")";
        }
    }
}
