/*
 * Defines shared ad sizes, session retry delays and animation timings as constants, and turns a
 * section title into an ad key by removing whitespace.
 */
package com.selsadex.straitstimes.util;

import android.text.TextUtils;

public class AdUtils {

    // Standard ad sizes.
    public static final int AD_BANNER_HEIGHT_SMALL = 50;
    public static final int AD_BANNER_WIDTH_SMALL = 320;
    public static final int AD_BANNER_WIDTH_LARGE = 728;
    public static final int AD_VERTICAL_BANNER_WIDTH = 300;
    public static final int AD_BOX_WIDTH_SMALL = 300;
    public static final int AD_BOX_HEIGHT_SMALL = 250;

    // Session retry delays.
    public static final long SESSION_RETRY_DELAY = 20;
    public static final long SESSION_INITIAL_DELAY = 1;

    // Animation constants.
    public static final int ANIMATION_DURATION = 300;
    public static final int ANIMATION_VIEW_OFFSET = 100;
    public static final int ANIMATION_VIEW_OFFSET_2X = 200;

    /**
     * Removes every whitespace character, so "Top Stories" becomes "TopStories". Null or empty
     * input returns null, not an empty string.
     */
    public static String getSectionTitleForAd(String sectionTitle) {
        if (!TextUtils.isEmpty(sectionTitle)) {
            return sectionTitle.replaceAll("\\s", "");
        } else {
            return null;
        }
    }
}
