/*
 * Holds the app's shared compile-time constants: integer item-type tags, string keys for
 * preferences, cached values and intent extras, server result names and cipher settings. Code such
 * as LdapLoginController reads and writes stored values through these keys. A value here must
 * therefore match what is already stored under it, because a changed string no longer finds what
 * was saved under the old one. Most fields are final, but four strings are plain static fields
 * that any code can reassign at runtime.
 */
package com.selsadex.straitstimes.constants;

public class SphConstants {
	public static final int MAX_ARTICLE_ITEM = 8;

	/**
	 * Six item-type tags counting down from 999. Each value is distinct, so code that branches on
	 * them can tell every type apart, and a new tag must not reuse one of these numbers.
	 */
	public static final int TYPE_HEADER = 999;
	public static final int TYPE_LARGE = 998;
	public static final int TYPE_SMALL_BOX_LEFT = 997;
	public static final int TYPE_SMALL_BOX_RIGHT = 996;
	public static final int TYPE_NORMAL = 995;
	public static final int TYPE_BLOG = 994;

	public static final String EPAPER_PWD_KEY = "update_epaper_pwd";

	public static final String EPAPER_PWD_KEY2 = "update_pdf_pwd";
	public static final String UPDATED_EPAPER_PWD_DATE = "updated_epaper_pwd_date";

	/**
	 * For these keys the stored string equals the field name, while the next three use different
	 * lower-case strings. The stored string, not the field name, is what identifies the entry.
	 */
	public static final String KEY_ARTICLE_ID = "KEY_ARTICLE_ID";
	public static final String KEY_ARTICLE_URL = "KEY_ARTICLE_URL";
	public static final String KEY_HEADLINE = "KEY_HEADLINE";
	public static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";
    public static final String KEY_CONTENT = "KEY_CONTENT";
	public static final String KEY_TOTAL_LIST_ITEM = "KEY_TOTAL_LIST_ITEM";
    public static final String KEY_SITE_PASS_USER = "key_site_pass_user";
    public static final String KEY_IS_NEW_ON_BOARDING_SHOWN = "new_on_boarding_shown";
    public static final String KEY_IS_HELP_SHOWN = "new_help_shown";

	public static final String BLOG_TYPE = "blog";

    /**
     * LdapLoginController.sphLogin caches the login response's visitor id under PREF_KEY_PASSWORD,
     * next to the user type it stores under PREF_KEY_USER_TYPE.
     */
    public static final String PREF_KEY_USERNAME = "pref_username";
    public static final String PREF_KEY_PASSWORD = "pref_password";

	public static final String PACKAGE_NAME = "com.selsadex.straitstimes";
	/**
	 * This key and the six below are joined at compile time from PACKAGE_NAME plus a suffix, so
	 * RECEIVER is "com.selsadex.straitstimes.RECEIVER". Changing PACKAGE_NAME changes all seven
	 * derived keys together.
	 */
	public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
	public static final String FETCH_TYPE_EXTRA = PACKAGE_NAME + ".FETCH_TYPE_EXTRA";
	public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
	public static final String RESULT_ADDRESS = PACKAGE_NAME + ".RESULT_ADDRESS";
	public static final String LOCATION_LATITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LATITUDE_DATA_EXTRA";
	public static final String LOCATION_LONGITUDE_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_LONGITUDE_DATA_EXTRA";
	public static final String LOCATION_NAME_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_NAME_DATA_EXTRA";

	public static final int SUCCESS_RESULT = 0;
	public static final int FAILURE_RESULT = 1;

	public static final String KEY_INTERSTITIALSWIPE = "key_interstitialswipe";
	public static final String KEY_INTERSTITIALCAP = "key_interstitialcap";
	public static final String KEY_INHEADLINECOUNT = "key_inheadlinecount";
    public static final String KEY_FORCED_VERSION = "key_forced_version";
    public static final String KEY_LATEST_VERSION = "key_latest_version";
    public static final String KEY_SPLASHSTART = "key_splashstart";
    public static final String KEY_PAY_WALL = "key_paywall";
    public static final String KEY_BREAKING_NEWS = "key_breaking_news";
    public static final String KEY_BUBBLE_ADD_HOME = "key_bubble_add_home";
    public static final String KEY_BUBBLE_AUDIO_SAVED = "key_bubble_audio_saved";
    public static final String KEY_SPLASH_SCREEN = "key_splash_screen";
    public static final String KEY_PREV_SPLASH_SCREEN = "key_prev_splash_screen";
    public static final String KEY_PRINT_DIALOG = "print_dialog";
    public static final String KEY_ENABLE_COMMENTS = "key_enable_comments";
    public static final String KEY_GCM_USER_PREFERENCE = "key_gcm_user_preference";
    public static final String KEY_PRINT_EDITION_CACHE = "key_print_edition_cache";
    public static final String KEY_SPEECH_RATE = "key_speech_rate";
    public static final String KEY_COUPON_SIGNUP_URL = "coupon_signup_url";
    public static final String KEY_COUPON_EXPIRY = "coupon_expiry";
    public static final String KEY_COUPON_ALERT_SHOWN_DATE = "coupon_alert_date";
    public static final String KEY_COUPON_REDEEMED = "coupon_redeemed";
    public static final String KEY_REDEEM_ENABLED = "key_redeem_enabled";
    public static final String KEY_ACCEPT_TNC = "accept_tnc";
    public static final String KEY_LOGGED_IN = "key_logged_in";
    /**
     * After a login whose result code is "OK", sphLogin caches the value of Util.getLoggedInDate()
     * under this key.
     */
    public static final String KEY_LOGGED_IN_FOR_THE_DAY = "logged_in_for_the_day";

    public static final String PREF_EPAPER = "isGetEPaper";
	public static final String PREF_PRINT_EDITION = "isGetPrintEdition";
	public static final String PREF_FIREBASE_NOTIFICATION = "isGetFBNotifications";
	public static final String PREF_FIREBASE_BG_DOWNLOAD = "isFBBackgroundDownload";
	public static final String PREF_FIREBASE_APP_TYPE = "isFBAppType";
	public static final String PREF_TEXT_SIZE = "session_text_size";

	public static final int CONTENT_TEXT_XXXLARGE = 6;

	public static final String VIEWPOINTS = "VIEWPOINTS";
	public static final String IS_APP_ALIVE = "is_app_alive";

	public static final String CACHE_HOME_SECTION_ID = "cache_home_section_id";
	public static final String CACHE_HOME_SECTION = "cache_home_section";
    public static final String CACHE_READ_ARTICLE_IDS = "read_article_ids";
    public static final String KEY_BOOKMARKED_ARTICLE_IDS = "bookmarked_article_ids";
    public static final String CACHE_DEBUG_MODE = "cache_debug_mode";

    /**
     * This stored string has an extra letter s, which keeps it apart from CACHE_CLASSIFIED_XML's
     * string. Making the two strings equal would let one cached value overwrite the other.
     */
    public static final String CACHE_CLASSIFIED_XML_DATE = "cache_classsified_xml";
    public static final String CACHE_CLASSIFIED_XML = "cache_classified_xml";
    public static final String KEY_CLASSIFIED_XML = "key_classified_xml";
    public static final String KEY_CLASSIFIED_ZIP = "key_classified_zip";

	public static final String MESSAGE_PATH_GET_NEWS = "GET_NEWS";
	public static final String MESSAGE_PATH_OPEN_IN_PHONE = "OPEN_IN_PHONE";
	public static final String PATH_ARTICLE = "/wearable_data";

	public static final String QGROUP_LATEST_STORIES = "Latest Stories";

	/**
	 * These are plain upper-camel-case names with no spaces, unlike MSG_SERVICE_NOT_SUBSCRIBED
	 * below, which is a full sentence of text.
	 */
	public static final String TOO_MANY_LOGIN_ATTEMPTS = "TooManyLoginAttempts";
	public static final String INACTIVE_USER_FOUND = "InactiveUserFound";
	public static final String QUOTA_EXCEEDED = "QuotaExceeded";
	public static final String INVALID_SERVICE_CODE = "InvalidServiceCode";
	public static final String INVALID_DEVICE_CODE = "InvalidDeviceCode";
	public static final String AUTHENTICATION_FAILED = "AuthenticationFailed";
	public static final String MSG_SERVICE_NOT_SUBSCRIBED = "You have not subscribed to this service.";

	public static final String PREF_KEY_HASHED_USERID = "pref_hashed_userid";
	public static final String PREF_KEY_USER_TYPE = "pref_user_type";

	public static final String PREF_KEY_ENCYRPT_USERNAME = "pref_encrypt_username";
	public static final String PREF_KEY_ENCYRPT_PWD = "pref_encrypt_pwd";
	/**
	 * These are not final, so any code may reassign them and every later read sees the new value.
	 * CIPHER_ALGORITHM uses the algorithm/mode/padding form of a javax.crypto transformation, and
	 * its first part matches KEY_ALGORITHM.
	 */
	public static String KEY_ALGORITHM = "AES";
	public static String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";

    /**
     * These sit beside PREF_PRINT_EDITION and PREF_EPAPER above but use different strings, so
     * values stored under the older keys are not read through these.
     */
    public static final String PREF_PRINT_EDITION_NEW = "isGetPrintEditionNew";
    public static final String PREF_EPAPER_NEW = "isGetEPaperNew";
    public static final String PREF_NOTIFICATIONS_NEW = "isGetNotificationsNew";

	public static final String VIDEO_PROPERTY_NAME = "name";
	public static final String VIDEO_PROPERTY_SHORT_DESCRIPTION = "shortDescription";
	public static final String VIDEO_PROPERTY_STILL_IMAGE_URI = "stillImageUri";

	public static final String INTENT_EXTRA_VIDEO_ID = "videoId";

    public static final String INTENT_SUBSCRIBE_TOPIC_FIRST_TIME = "subscribe_topic_first_time";

    public static final String INTENT_SITEPASS_CORPORATE = "sitepass_corporate";
    public static final String INTENT_SITEPASS_SESSION_TIMEOUT = "sitepass_session_timeout";

    public static final String OLD_PREFERENCES_NAME = "ST_ANDROID";
    public static final String INTENT_SEARCH_QUERY = "intent_search_query";
    public static final String TOOLBAR_SEARCH_KEY = "search_toolbar_enabled";

    public static final String CUSTOM_PUSH_GROUPS = "custom_push_groups";
    public static final String PREF_CUSTOM_PUSH_GROUPS = "pref_custom_push_groups";
    /**
     * Like the cipher settings, these two are not final and can be changed at runtime.
     */
    public static String CUSTOM_PUSH_SECTIONS = "custom_push_sections";
    public static String ONLINE_SECTIONS = "online_sections";
    public static final String ENABLE_CUSTOM_PUSH_KEY = "enable_custom_push";


}
