/*
 * Wraps one AT Internet tracker in a process-wide singleton. init must run once with the
 * ATInternet application before getInstance, which throws until then. setData loads numbered
 * custom variables from a JSON object. configure reads page-tree, click and search keys from a
 * JSON object and sends a search with a screen, a plain screen view, or a gesture. The enums
 * supply the string codes that callers put into those JSON objects. The tracker, the instance and
 * the context are static and shared by all callers.
 */
package com.selsadex.straitstimes.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.CustomVar;
import com.atinternet.tracker.Debugger;
import com.atinternet.tracker.Gesture;
import com.atinternet.tracker.Tracker;
import com.selsadex.straitstimes.views.custom.util.Login;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AtiHandler implements Trackable {
    private static final String TAG = AtiHandler.class.getSimpleName();
    /**
     * Request code passed with the overlay-permission intent, so the activity can recognise that
     * result in onActivityResult.
     */
    private static final int SYSTEM_ALERT_WINDOW_CODE = 82;
    /**
     * Set only by init. clearUserSession, toggleDebugger and the instance methods use it without a
     * null check, so they must run after init.
     */
    private static Tracker _tracker;
    private static AtiHandler _self;
    private static Context mContext;

    public static final String LABEL_ARTICLE = "Article";
    public static final String LABEL_LOGIN = "Login";
    public static final String LABEL_MENU = "Menu";
    public static final String LABEL_SUBSCRIBE = "Subscribe";

    /**
     * JSON keys that configure reads for the page's place in the site tree. The LEVEL2 value must
     * parse as an integer.
     */
    public enum TreeDataKey {
        LEVEL2("level2"),
        CHAPTER1("chapter1"),
        CHAPTER2("chapter2"),
        CHAPTER3("chapter3");

        private final String _value;

        TreeDataKey(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    /**
     * Each toString returns the code rather than the constant name, so a value can go straight
     * into a JSON object.
     */
    public enum VisitorCategory {
        ANONYMOUS("1"),
        SUBSCRIBER("2");

        private final String _value;

        VisitorCategory(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    public enum ContentCategory {
        FREE("1"),
        PREMIUM("2");

        private final String _value;

        ContentCategory(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    /**
     * Keys that configure reads to choose a gesture, or to record an internal search.
     */
    public enum OtherDataKey {
        CLICK("click"),
        SEARCH_QUERY("search_query"),
        SEARCH_RESULTS("search_results");

        private final String _value;

        OtherDataKey(String value) {
            _value = value;
        }
        public String toString() {
            return _value;
        }
    }

    /**
     * Numeric section codes for the level2 key. configure parses them with Integer.parseInt, so
     * SETTINGS gives "11" and then level2 11.
     */
    public enum Level2 {
        HOME("1"),
        MISCELLANEOUS("2"),
        LOGIN("3"),
        SUBSCRIPTIONS("4"),
        ARCHIVE("5"),
        ONLINE_EDITION("6"),
        PRINT_EDITION("7"),
        EPAPER("8"),
        WEATHER_UPDATE("9"),
        STOCK_MARKET("10"),
        SETTINGS("11"),
        ABOUT("12"),
        MY_NEWS("13"),
        GALLERY("14"),
        YOUR_ACCOUNT("15"),
        INTERNAL_SEARCH("16"),
        PUSH_NOTIFICATION("17"),
        PDF_SEARCH("18"),
        ST_NOW("19"),
        SAVED("20"),
        OPTIONS("22"),
        CONTENT_RECOMMENDATION("23");

        private final String _value;

        Level2(String value) {
            _value = value;
        }
        public String toString() {
            return _value;
        }
    }

    public enum ContentType {
        ARTICLE("1"),
        PHOTO("2"),
        VIDEO("3"),
        AUDIO("4");

        private final String _value;

        ContentType(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    /**
     * Each code is a custom-variable index that setData parses as an integer. PAGE_NAME's "1" is
     * also the key configure reads for the page name.
     */
    public enum CustomVariables {
        PAGE_NAME("1"),
        URL("2"),
        CONTENT_TYPE("3"),
        PAGINATION("4"),
        AUTHOR("5"),
        VISITOR_CATEGORY("6"),
        CONTENT_CATEGORY("7"),
        LOTAME_ID("8"),
        ARTICLE_ID("9"),
        ARTICLE_COUNT("10"),
        PRINT_CATEGORY("11"),
        PUBLICATION_DATE("12"),
        DEVICE_ID("13"),
        COUPON_CODE("14");

        private final String _value;

        CustomVariables(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    /**
     * configure compares the click value with NAVIGATION, ignoring case. Any other non-empty
     * value, ACTION included, sends a touch.
     */
    public enum ClickType {
        ACTION("action"),
        NAVIGATION("navigation");

        private final String _value;

        ClickType(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    // Chapters & Sub-Chapters
    public enum Chapters_Click {
        LOAD_MORE("LOAD_MORE"),
        REMOVE_FROM_HOME("REMOVE_FROM_HOME"),
        ADD_TO_HOME("ADD_TO_HOME"),
        CALENDAR("Calendar"),
        SPEECH("speech"),
        BOOKMARK("bookmark"),
        SHARE("share"),
        MAIL_TO("mail_to_reporter"),
        RELATED("related_story"),
        VIDEO("video"),
        OPTIONS("options");

        private final String _value;

        Chapters_Click(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    public enum Chapters_Online {
        LATEST("Latest"),
        SINGAPORE("Singapore"),
        POLITICS("Politics"),
        ASIA("Asia"),
        WORLD("World"),
        LIFESTYLE("Lifestyle"),
        FORUM("Forum"),
        VIDEO("Video"),
        OPINION("Opinion"),
        BUSINESS("Business"),
        SPORT("Sport"),
        TECH("Tech");

        private final String _value;

        Chapters_Online(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    public enum Chapters_Print {
        TOP_OF_THE_NEWS("TOP OF THE NEWS"),
        WORLD("WORLD"),
        OPINION("OPINION"),
        HOME("HOME"),
        BUSINESS("BUSINESS"),
        SPORT("SPORT"),
        LIFE("LIFE"),
        BIG_PICTURE("BIG PICTURE"),
        DIGITAL("DIGITAL"),
        FORUM("FORUM");

        private final String _value;

        Chapters_Print(String value) {
            _value = value;
        }

        public String toString() {
            return _value;
        }
    }

    /**
     * Returns the singleton as a Trackable. It throws a RuntimeException if init has not run.
     */
    public static Trackable getInstance() {
        if (_self == null) {
            throw new RuntimeException("ATIHandler is not initiated.");
        }
        return _self;
    }

    /**
     * Only the first call has any effect; later calls are ignored, even if they pass a different
     * ATInternet. The ATInternet object is kept as the Context that Login later reads.
     */
    public static void init(ATInternet ati) {
        if (_self == null) {
            _self = new AtiHandler();
            mContext = ati;
             // Double-brace initialisation builds an anonymous HashMap holding the tracker
             // configuration for "stTracker".
             _tracker = ati.getTracker("stTracker", new HashMap<String, Object>() {{
                put("domain", "ati-host.net");
                put("log", "logw348");
                put("logSSL", "logws1348");
                put("site", "YOUR_SITE_ID");
            }});
        }
    }

    /**
     * Removes the visitor identity that configure sets for subscribers.
     */
    public static void clearUserSession() {
        _tracker.IdentifiedVisitor().unset();
    }

    /**
     * On Android M and later without overlay permission, opens the permission settings and returns
     * without changing the debugger, so the caller must call again after permission is granted. In
     * dev mode, showing creates the debugger and hiding removes it. Otherwise only the existing
     * viewer's visibility changes.
     */
    public static void toggleDebugger(Activity activity, boolean isVisible, boolean isDevMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), SYSTEM_ALERT_WINDOW_CODE);
            return;
        }

        if (isVisible) {
            if (isDevMode) {
                Debugger.create(activity, _tracker);
            }
            Debugger.setViewerVisibility(true);
        } else {
            if (isDevMode) {
                Debugger.remove();
            } else {
                Debugger.setViewerVisibility(false);
            }
        }
    }

    @Override
    public Trackable setData(JSONObject data) {
        // Each key must parse as an integer index, and each value is read as a string. A failing
        // entry is printed and skipped while the rest continue. For example, {"1":"Home","6":"2"}
        // sets variable 1 to Home and variable 6 to 2.
        Iterator iteratorObj = data.keys();
        while (iteratorObj.hasNext()) {
            String key = iteratorObj.next().toString();

            try {
                _tracker.CustomVars().add(Integer.parseInt(key), data.getString(key), CustomVar.CustomVarType.App);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return _self;
    }

    @Override
    public Trackable configure(JSONObject data) {
        // With null data nothing is sent, and the instance is still returned for chaining.
        if (data != null) {
            // Defaults apply when a key is absent: an empty page name, level2 0, null chapters, no
            // click, and -1 meaning no search count.
            String pageName = "";
            int level2 = 0;
            String chapter1 = null;
            String chapter2 = null;
            String chapter3 = null;
            String click = "";
            String searchQuery = "";
            int searchResult = -1;

            Iterator iteratorObj = data.keys();
            while (iteratorObj.hasNext()) {
                String key = iteratorObj.next().toString();
                // A value that will not parse, such as a non-numeric level2, is printed and leaves
                // its default in place. Keys not listed here are ignored.
                try {
                    if (key.equals(TreeDataKey.LEVEL2.toString())) {
                        level2 = Integer.parseInt(data.getString(key));
                    } else if (key.equals(TreeDataKey.CHAPTER1.toString())) {
                        chapter1 = data.getString(key);
                    } else if (key.equals(TreeDataKey.CHAPTER2.toString())) {
                        chapter2 = data.getString(key);
                    } else if (key.equals(TreeDataKey.CHAPTER3.toString())) {
                        chapter3 = data.getString(key);
                    } else if (key.equals(OtherDataKey.CLICK.toString())) {
                        click = data.getString(key);
                    } else if (key.equals(OtherDataKey.SEARCH_QUERY.toString())) {
                        searchQuery = data.getString(key);
                    } else if (key.equals(OtherDataKey.SEARCH_RESULTS.toString())) {
                        searchResult = Integer.parseInt(data.getString(key));
                    } else if (key.equals(CustomVariables.PAGE_NAME.toString())) {
                        pageName = data.getString(key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A missing page name only logs a warning; the hit is still sent with an empty name.
            if (TextUtils.isEmpty(pageName)) {
                Log.w(TAG, "page name not provided");
            }

            // Needs a non-empty query and a result count of at least 0. For example, query
            // "budget" with results "0" logs a search with 0 results and then a screen view, and
            // the chapters are ignored. A query without results falls through to the branches
            // below.
            if (!TextUtils.isEmpty(searchQuery) && searchResult > -1) {
                _tracker.InternalSearches().add(searchQuery, searchResult);
                _tracker.Screens()
                        .add(pageName)
                        .setLevel2(level2)
                        .sendView();
            } else if (TextUtils.isEmpty(click)) {

                // On plain screen views a subscriber is identified by the hashed user id with
                // category 2. This stays set until clearUserSession.
                if (Login.isSubscriber(mContext)) {
                    final String userId = Login.getPrefKeyHashedUserid(mContext);
                    _tracker.IdentifiedVisitor().set(userId, 2);
                }

                _tracker.Screens()
                        .add(pageName)
                        .setChapter1(chapter1)
                        .setChapter2(chapter2)
                        .setChapter3(chapter3)
                        .setLevel2(level2)
                        .sendView();
            } else {
                Gesture builder;
                // Picks the overload by counting the consecutive non-empty chapters, starting from
                // chapter1. A chapter3 given with an empty chapter2 is dropped: chapter1 "Asia",
                // chapter2 null and chapter3 "x" give add(pageName, "Asia").
                if (!TextUtils.isEmpty(chapter1)) {
                    if (!TextUtils.isEmpty(chapter2)) {
                        if (!TextUtils.isEmpty(chapter3)) {
                            builder = _tracker.Gestures()
                                    .add(pageName, chapter1, chapter2, chapter3);
                        } else {
                            builder = _tracker.Gestures().add(pageName, chapter1, chapter2);
                        }
                    } else {
                        builder = _tracker.Gestures().add(pageName, chapter1);
                    }
                } else {
                    builder = _tracker.Gestures().add(pageName);
                }
                
                if (click.equalsIgnoreCase(ClickType.NAVIGATION.toString())) {
                    builder.setLevel2(level2).sendNavigation();
                } else {
                    builder.setLevel2(level2).sendTouch();
                }
            }
        }

        return _self;
    }

    @Override
    public void sendDataPoint() {
         // Takes no data of its own, so values stored through setData must be added before this
         // call.
         _tracker.dispatch();
    }

    /**
     * Appends "_Index", so "World" becomes "World_Index". A null title throws a
     * NullPointerException.
     */
    public static String formIndex(final String title) {
        return title.concat("_Index");
    }
}
