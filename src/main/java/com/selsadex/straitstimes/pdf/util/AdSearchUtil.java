/*
 * Static helpers for classified-ad search. They pull emails, phone numbers and URLs out of ad text
 * with regexes, convert pixels to dp, turn an ad's origin and size into two corners, download a
 * file over HTTP, and decrypt an AES-encrypted search XML and parse it. Parsing runs from
 * decryptSearchXMLFile to parseXMLSearchText to readXML to readAd, then to one reader per tag and
 * finally readValue, while skip throws away elements that are not known. Each ad comes back as a
 * list of strings in a fixed slot order, not as a typed object.
 */
package com.selsadex.straitstimes.pdf.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdSearchUtil {

    /**
     * This is 1,048,576 bytes, used as downloadFile's copy buffer, so each read moves at most 1
     * MiB.
     */
    private static final int MEGABYTE = 1024 * 1024;
    private static final String OBIT = "Obituary";
    public static final String FILE_SEPERATOR = "/";
    private static boolean is10ColFormat = true;
    private static int obitNewColFormatDate = 20151201;
    private int maxSearchKeyWordLength = 2;
    private float xDefaultColWidth = 3f;
    private float xDefaultPureNoticesColWidth = 3.7f;
    private float yDefaultTopHeight = 3.7f;
    private Dialog exactMatchDialog;
    private Dialog resultDialog;
    private TextView resultText;
    private JSONArray mDownloadURLs;
    private ArrayList<Integer> mPureNoticesPageList;
    private Context mContext;
    private boolean exactMatch = false;

    private List<ArrayList<String>> adList = null;
    private String mCurrSection = null;
    // We don't use namespaces
    private static final String ns = null;
    // Decrypt
    private static String KEY_ALGORITHM = "AES";
    /**
     * ECB mode uses no IV, so init needs only the key. PKCS7 padding is checked and stripped in
     * doFinal, which leaves the plaintext 1 to 16 bytes shorter than the ciphertext.
     */
    private static String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";

    // Helper methods to suit pdf coordinates of displaying xml list in AdList
    public static float[] mapAdCoordinates(float x, float y, float width,
                                           float height) {
        // Result is {x, y, x+width, y+height}: the origin corner and then the opposite corner. For
        // example, x=10, y=20, width=30, height=5 gives {10, 20, 40, 25}.
        float[] coord = new float[4];

        float x1 = x + width;
        float y2 = y + height;

        try {
            // AdX, AdY
            coord[0] = x;
            coord[1] = y;

            coord[2] = x1;
            coord[3] = y2;
        } catch (Exception ex) {
        }
        return coord;
    }

    /**
     * Divides by densityDpi/160 because 160 dpi is Android's baseline, where 1 dp equals 1 px. For
     * example, 300 px at 480 dpi gives 300 / 3 = 100 dp. The 160f forces float division.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static List<String> extractEmails(String text) {
        Set<String> allMatches = null;
        // Allows one optional whitespace on each side of '@', so an address split by a space still
        // matches. The top-level domain must have at least two letters, and the whitespace is
        // removed before storing.
        Matcher m = Pattern
                .compile(
                        "[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*[\\s]?@[\\s]?[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})")
                .matcher(text);
        // With no match the result is null, not an empty list, so callers must check for null. The
        // LinkedHashSet drops repeats and keeps first-seen order.
        if (m.find()) {
            allMatches = new LinkedHashSet<String>();
            allMatches.add(m.group().replaceAll("\\s", ""));

            while (m.find()) {
                allMatches.add(m.group().replaceAll("\\s", ""));
            }
        }

        return allMatches != null ? new ArrayList<String>(allMatches) : null;
    }

    public static List<String> extractPhoneNumbers(String text) {
        Set<String> allMatches = null;
        // There are three alternatives. The first is a number starting 6, 8 or 9 with 4 to 5
        // digits, an optional separator, then 3 to 5 digits. The second is 4 digits followed by
        // two more groups of 3 to 4 and 3 to 5 digits. The third is a number starting 6, 8 or 9
        // written as four pairs of digits.
        Matcher m = Pattern
                .compile(
                        "[689][0-9]{3,4}[- ]?[0-9]{3,5}\\b|[0-9]{4}[- ]?[0-9]{3,4}[- ]?[0-9]{3,5}\\b|[689][0-9]{1}[- ]?[0-9]{2}[- ]?[0-9]{2}[- ]?[0-9]{2}\\b")
                .matcher(text);
        if (m.find()) {
            allMatches = new LinkedHashSet<String>();
            // Spaces and hyphens are removed, so "9123-4567" and "9123 4567" become one entry. As
            // with emails, no match gives null.
            allMatches.add(m.group().replaceAll("\\s|\\-", ""));
            while (m.find()) {
                allMatches.add(m.group().replaceAll("\\s|\\-", ""));
            }
        }
        return allMatches != null ? new ArrayList<String>(allMatches) : null;
    }

    public static List<String> extractURLs(String text) {
        // Matches an optional scheme and "www", one or two labels, a listed suffix such as com or
        // sg, an optional two-letter extra suffix, and up to two path segments. The second
        // alternative is the same pattern without paths. A single space is allowed after each dot.
        Matcher m = Pattern
                .compile(
                        "(http\\:\\/\\/|https\\:\\/\\/)?(www)?[\\.]?[ ]?[a-zA-Z0-9\\-\\_]+([\\.]{1}[ ]?[a-zA-Z0-9\\-\\_]+)?([\\.]{1}[ ]?(com|gl|org|net|edu|gov|mil|biz|info|mobi|name|aero|asia|jobs|museum|travel|sg|co)){1}([\\.]{1}[ ]?([a-zA-Z]{2})?)?\\b([/]{1}[a-zA-Z0-9\\-\\.\\_]+[\\.]?[ ]?(htm|html)?)?([/]{1}[a-zA-Z0-9\\-\\.\\_]+[\\.]?[ ]?(htm|html)?)?|(http\\:\\/\\/|https\\:\\/\\/)?(www)?[\\.]?[ ]?[a-zA-Z0-9\\-\\_]+([\\.]{1}[ ]?[a-zA-Z0-9\\-\\_]+)?([\\.]{1}[ ]?(com|gl|org|net|edu|gov|mil|biz|info|mobi|name|aero|asia|jobs|museum|travel|sg|co)){1}([\\.]{1}[ ]?([a-zA-Z]{2})?)?\\b")
                .matcher(text);
        // Unlike the email and phone extractors, this one returns an empty list, not null, when
        // nothing matches.
        Set<String> urlsSet = new LinkedHashSet<String>();
        // Matcher found all the URLs that matched the regular expression.
        while (m.find()) {
            // trim removes only outer whitespace, such as a leading space the pattern permits. A
            // space allowed after an inner dot stays in the stored URL.
            String url = m.group().trim();
            if (!url.startsWith("@"))
                urlsSet.add(url);
        }
        return urlsSet != null ? new ArrayList<String>(urlsSet) : null;
    }

    // Decrypts the encrypted search XML file and parses its ads
    public static List<ArrayList<String>> decryptSearchXMLFile(File file,
                                                               String xmlGuid) throws Exception {
        List<ArrayList<String>> strList = null;
        try {
            // The path is built under external storage in an XML folder and keyed by xmlGuid. Any
            // file already there is deleted. Nothing in this method writes to that path, because
            // the plaintext is parsed straight from memory.
            String decryptedXmlFile = Environment.getExternalStorageDirectory()
                    + FILE_SEPERATOR + "XML" + FILE_SEPERATOR + "decrypted-"
                    + xmlGuid + ".xml";
            File decryptedXMLFile = new File(decryptedXmlFile);
            if (decryptedXMLFile.exists()) {
                decryptedXMLFile.delete();
            }

            // If the encrypted file does not exist, nothing is parsed and the method returns null
            // rather than an empty list.
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                try {
                // placeholder for the 32-byte AES key
                byte[] keyArray = new byte[32];
                SecretKeySpec key = new SecretKeySpec(keyArray, KEY_ALGORITHM);
                Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] buffer = new byte[1024];
                // Reads in 1 KB blocks. update returns the plaintext for the whole blocks seen so
                // far, and the loop ends when read returns -1 at end of stream.
                int read = fis.read(buffer);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                while (read >= 0) {
                    byte[] data = cipher.update(buffer, 0, read);
                    baos.write(data);
                    read = fis.read(buffer);
                }
                // doFinal must come after all update calls. It releases the last block and checks
                // the padding, and throws if the padding is invalid.
                baos.write(cipher.doFinal());
                byte[] decryptedBytes = baos.toByteArray();
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        decryptedBytes);
                Log.d("PDFContainerFragment", bais.toString());
                // The whole plaintext is held in memory before parsing. parseXMLSearchText closes
                // bais in its finally block, and closing a ByteArrayInputStream again has no
                // effect.
                strList = parseXMLSearchText(bais);
                for (List<String> strArray : strList) {
                    for (int i = 0; i < strArray.size(); i++) {
                        Log.d("AdSearchUtil",
                                "Strlist[" + i + "]=" + strArray.get(i));
                    }
                }

                baos.close();
                bais.close();
                } finally {
                    // The encrypted input file is closed whether decryption and parsing succeed or
                    // throw.
                    fis.close();
                }
            }
        } catch (Exception e) {
            // The trace is printed and the same exception is rethrown, so callers still receive
            // cipher, I/O and XML errors.
            e.printStackTrace();
            throw e;
        }
        return strList;
    }

    /**
     * Downloads a file from a URL
     *
     * @param fileURL
     *            HTTP URL of the file to be downloaded
     * @param file
     *            file to save the download to
     */
    public static void downloadFile(String fileURL, File file) {
        try {
            URL url = new URL(fileURL);
            // The connection is wrapped by Firebase Performance instrumentation. No request method
            // is set, so HttpURLConnection's default GET is used.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();

            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                // For an error status, getInputStream throws before the output file is opened, so
                // an existing file is left as it was. A failure partway through the copy leaves a
                // partial file. In both cases the exception is caught and printed below and never
                // reaches the caller.
                inputStream = connection.getInputStream();
                fos = new FileOutputStream(file);
                int size = 0;
                byte[] buffer = new byte[MEGABYTE];
                while ((size = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, size);
                }
            } finally {
                // The nested finally blocks close the file, then the input stream, then
                // disconnect. Each step still runs if an earlier close throws.
                try {
                    if (fos != null) fos.close();
                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                    } finally {
                        connection.disconnect();
                    }
                }
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<ArrayList<String>> parseXMLSearchText(InputStream in)
            throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, tags are matched by plain name. The null ns passed to require
            // skips any namespace check.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the XML declaration or a
            // BOM.
            parser.setInput(in, null);
            // nextTag moves past the prolog to the root start tag. readXML then requires that tag
            // to be "Ads" and otherwise throws XmlPullParserException.
            parser.nextTag();
            return readXML(parser);
        } finally {
            // The stream is closed here whether parsing succeeds or throws, so the caller cannot
            // reuse it.
            in.close();
        }
    }

    /**
     * *** Read Methods for XML *******
     */
    private static ArrayList<String> readAd(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "Ad");
        String AdNum = null;
        String CoordX = null;
        String CoordY = null;
        String Width = null;
        String Height = null;
        String PageNum = null;
        String PDFPageNum = null;
        String Placement = null;
        String Text = null;
        String PubDate = null;
        // Reads children until the Ad end tag. Each reader leaves the parser on its child's end
        // tag, so the next call to next() moves to the following sibling. Repeated tags overwrite
        // the earlier value.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("AdNum")) {
                AdNum = readAdNum(parser);
            } else if (name.equals("CoordX")) {
                CoordX = readCoordX(parser);
            } else if (name.equals("CoordY")) {
                CoordY = readCoordY(parser);
            } else if (name.equals("Width")) {
                Width = readWidth(parser);
            } else if (name.equals("Height")) {
                Height = readHeight(parser);
            } else if (name.equals("PageNum")) {
                PageNum = readPageNum(parser);
            } else if (name.equals("PDFPageNum")) {
                PDFPageNum = readPDFPageNum(parser);
            } else if (name.equals("Placement")) {
                Placement = readPlacement(parser);
            } else if (name.equals("Text")) {
                Text = readText(parser);
            } else if (name.equals("PubDate")) {
                PubDate = readPubDate(parser);
            } else {
                skip(parser);
            }
        }
        // Slot order is 0 AdNum, 1 CoordX, 2 CoordY, 3 Width, 4 Height, 5 PageNum, 6 PDFPageNum, 7
        // Placement, 8 Text. A missing tag leaves null in its slot, so every list has at least 9
        // entries, and adding or reordering slots shifts every index after it.
        ArrayList<String> strlist = new ArrayList<String>();
        strlist.add(AdNum);
        strlist.add(CoordX);
        strlist.add(CoordY);
        strlist.add(Width);
        strlist.add(Height);
        strlist.add(PageNum);
        strlist.add(PDFPageNum);
        strlist.add(Placement);
        strlist.add(Text);
        // PubDate is added only when present, so a size of 10 rather than 9 shows that the ad has
        // a date.
        if (PubDate != null)
            strlist.add(PubDate);

        return strlist;
    }

    private static String readAdNum(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // Each readX method follows the same three steps. It requires its own start tag, takes the
        // text through readValue, then requires the matching end tag. If the element holds a
        // nested tag instead of plain text, that second require throws XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, ns, "AdNum");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "AdNum");
        return title;
    }

    private static String readCoordX(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "CoordX");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "CoordX");
        return title;
    }

    private static String readCoordY(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "CoordY");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "CoordY");
        return title;
    }

    private static String readHeight(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "Height");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "Height");
        return title;
    }

    private static String readPDFPageNum(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "PDFPageNum");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "PDFPageNum");
        return title;
    }

    private static String readPageNum(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "PageNum");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "PageNum");
        return title;
    }

    private static String readPlacement(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "Placement");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "Placement");
        return title;
    }

    private static String readPubDate(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "PubDate");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "PubDate");
        return title;
    }

    private static String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "Text");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "Text");
        return title;
    }

    // Extracts the text value of the current tag, or "" if it has none.
    private static String readValue(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // After a text event, nextTag moves to the closing tag. For an empty element such as
        // <Text/>, next() already lands on the end tag, so "" is returned and the caller's require
        // still passes.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private static String readWidth(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "Width");
        String title = readValue(parser);
        parser.require(XmlPullParser.END_TAG, ns, "Width");
        return title;
    }

    private static List<ArrayList<String>> readXML(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        List<ArrayList<String>> ads = new ArrayList<ArrayList<String>>();

        // Ad children are gathered in document order, and any other child of Ads is skipped whole.
        // An Ads root with no Ad children gives an empty list.
        parser.require(XmlPullParser.START_TAG, ns, "Ads");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the Ad tag
            if (name.equals("Ad")) {
                ads.add(readAd(parser));
            } else {
                skip(parser);
            }
        }
        return ads;
    }

    // Skips the current tag including all nested tags
    private static void skip(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        // Depth starts at 1 for the current start tag, rises with each nested start and falls with
        // each end, while text leaves it unchanged. For <a><b/></a>, the b start makes 2, the b
        // end makes 1 and the a end makes 0, leaving the parser on </a> so the caller's next()
        // moves on.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
