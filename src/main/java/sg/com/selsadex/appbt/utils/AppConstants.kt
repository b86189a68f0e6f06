/*
 * Top-level values shared across the app package: endpoint and page addresses, keys for remote
 * configuration, preferences and push topics, activity request codes, numeric limits, and tag
 * strings for ads, tracking, custom tabs and AR resources. All but one are `const val`, so the
 * compiler copies each value into every place that uses it, and a change takes effect only when
 * those callers are recompiled. The endpoint URLs are built by template from API_BASE_URL, so they
 * stay tied to it. Nothing here holds mutable state, and no order of access is needed.
 */
package sg.com.selsadex.appbt.utils

const val API_BASE_URL = "https://pdf.news-one.example/mobileapi2/api/v1.0/"
const val PRIVACY_URL = "https://media-group.example/legal/privacy"
/**
 * API_BASE_URL ends in a slash, so each endpoint here is the base followed directly by its path
 * segment, e.g. the base plus "login". Both parts are const, so the template is resolved at
 * compile time.
 */
const val LDAP_LOGIN_URL = "${API_BASE_URL}login"
const val LDAP_CHECKDEVICE_URL = "${API_BASE_URL}devices"
const val LDAP_LOGOUT_URL = "${API_BASE_URL}logout"
const val SPLASH_LAUNCH_DELAY = 1000L
const val ENABLE_SPLASH_ADS_FOR_SUB = "enable_splash_ads_for_sub"
const val NON_SUBSCRIBER_SPLASH_ADS_FREQUENCY = "non_subscriber_splash_ads_frequency"
const val SUBSCRIBER_SPLASH_ADS_FREQUENCY = "subscriber_splash_ads_frequency"
const val VERSION_CLICK_COUNT_LIMIT = 5
const val BOOKMARK_PAYWALL_LIMIT = 5
const val BOOKMARK_MAX_LIMIT = 60
/**
 * Ends in an open utm_content= query parameter, so any text appended to the string becomes that
 * parameter's value; the next constant ends the same way.
 */
const val ESHOP_LOGIN_SUBSCRIPTION_URL = "https://subscribe.media-group.example/publications-st/?utm_campaign=st_subscription&utm_medium=media-publication&utm_source=app-st&utm_content="
const val ESHOP_3MONTHS_SUBSCRIPTION_URL = "https://subscribe.media-group.example/promotions/st-3-months-99-cents/?utm_campaign=stad3099&utm_medium=media-publication&utm_source=paywall-app-st&utm_content="

/**
 * The request codes in this file are all distinct: 200 to 206 and 210 here, then 1001, 1002, 35 to
 * 37, and CAMERA_REQUEST_CODE at 300. A new code should avoid these values so that a handler
 * comparing request codes can still tell them apart.
 */
const val REQUEST_CODE_ON_BOARDING_SUBSCRIBE = 200
const val REQUEST_CODE_ARTICLE_DETAIL_SUBSCRIBE = 201
const val REQUEST_CODE_E_PAPER_SUBSCRIBE = 202
const val REQUEST_CODE_MENU_SUBSCRIBE = 203
const val REQUEST_CODE_SETTING_SUBSCRIBE = 204
const val REQUEST_CODE_LISTING_SUBSCRIBE = 205
const val REQUEST_CODE_LOGIN_SUBSCRIBE = 206
const val REQUEST_CODE_RESTORE_PURCHASE = 210
const val REQUEST_CODE_PERMISSION = 1002
const val REQUEST_CODE_GOOGLE_LOGIN = 1001
const val REQUEST_CODE_DETAIL_LOGIN = 35
const val REQUEST_CODE_DETAIL_PERMISSION = 36
const val REQUEST_CODE_SETTINGS_RW_PERMISSION = 37

const val SUBSCRIPTION_NEWS_LETTER = "https://www.news-two.example/newsletter-signup"

const val TABLET_GRID_LAYOUT_COLUMNS = 4
const val PLATFORM_TABLET = "tablet"
const val PLATFORM_PHONE = "phone"

const val SEARCH_MIN_LIMIT = 3
const val SEARCH_HISTORY_KEYWORD_LIMIT = 6

const val DATA_STORE_NAME = "pub_data_store"

const val TRANSLATION = "translation"

const val OB_ARTICLE_DETAIL_WIDGET_ID = "SDK_7"
const val PERFORMANCE_TRACE_STOPPER_CLASS = "stopper_class"
const val PERFORMANCE_TRACE_STOPPER_FUNCTION = "stopper_function"
const val CSS_MAIN_FILE_NAME = "style.css"
const val CSS_DAY_FILE_NAME = "style-day.css"
const val CSS_NIGHT_FILE_NAME = "style-night.css"
const val TEXT_MIME_TYPE = "text/plain"

const val IGNORE_REDIRECT_URL = "redirect.php"

/**
 * 1800 seconds is 30 minutes.
 */
const val REMOTE_CONFIG_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 1800L
const val REMOTE_CONFIG_FETCH_TIMEOUT_IN_SECONDS = 1800L

const val CRASHLYTICS_URL_KEY = "url_key"

const val REMOTE_CONFIG_DOMAIN = "domains"
const val REMOTE_CONFIG_ALLOWED_LINK_SOURCES = "allowed_link_sources"

const val SGX_STOCKS = "sgx_stocks"
const val QUERY_PARAM_STOCK_NAME = "name"
const val TOKEN_QUERY_PARAMETER = "token"
const val CUSTOM_TAB_CLIENT_KEY = "client"
const val CUSTOM_TAB_CLIENT_KEY_ST = "st_client"
const val CUSTOM_TAB_CLIENT_VALUE = "in-app-webview"
const val CUSTOM_TAB_CLIENT_VALUE_ST = "st-in-app-webview"

const val GRAPE_SHOT_PROVIDER = "Grapeshot"

const val LOTAME_TPID = "tpid"
const val LOTAME_TP = "TP"
const val LOTAME_TP_VALUE = "YOUR_LOTAME_TP_VALUE"
const val LOTAME_INT = "int"
const val LOTAME_INT_VALUE = "A1ldap"

const val ADS_LISTING = "listing"
const val ADS_HOME = "home"

const val CAMERA_REQUEST_CODE = 300

const val REMOTE_CONFIG_PUSH_GROUP = "custom_push_groups"
const val REMOTE_CONFIG_PUSH_GROUP_SECTIONS = "customSections"
const val REMOTE_CONFIG_PUSH_GROUP_SECTIONS_NAME = "name"
const val BASE_CAROUSEL = "carousel"
const val PURE_CAROUSEL = "pure_carousel"
const val ABOUT_US = "to_be_defined"

const val DEEPLINK_SPLASH_AD = "deeplink-ads"
const val DFP_PREVIEW = "dfp_preview"

const val PUBLICATION_TYPE = "bt"

const val TNC_URL = "https://media-group.example/terms-and-conditions/app-for-non-ios/"

const val NOTIFICATIONS_USER_ENABLE = "enablePushNotifications"
const val NOTIFICATIONS_USER_SEGMENT_LIST = "prefs_user_segment_push_group"
const val NOTIFICATIONS_USER_LIST = "prefs_user_custom_push_group"
const val PUSH_TOPIC_ANONYMOUS_KEY = "userType"
const val PUSH_TOPIC_ANONYMOUS_VALUE = "anonymous"
/**
 * Same string as NOTIFICATIONS_USER_ENABLE, so both constants name the same key.
 */
const val PUSH_TOPIC_ENABLE = "enablePushNotifications"
const val NOTIFICATIONS_LIST = "prefs_custom_push_group"

/**
 * Cannot be const because it calls into Utils. It is evaluated once, when this file's properties
 * are first initialised, giving "com.tortalin.st app-version-" followed by the version name.
 */
val SEAMLESS_WEBVIEW_USER_AGENT_ST = "com.tortalin.st app-version-${Utils.getAppVersionName()}"
const val SEAMLESS_WEBVIEW_USER_AGENT_BH = "com.selsadex.bhandroid"
const val SEAMLESS_WEBVIEW_USER_AGENT_ZB = "com.zb.sph.zaobaosingapore"

const val BT_DATABASE = "bt-db"
const val IMU_ADS_RETRY_COUNT = 3

const val TEST_ADID = "test_adid"
const val TEST_PLID = "test_plid"

const val CONNECTED_DEVICE_TAG = "connected_device_tag"
const val CONNECTED_DEVICE_LIST_TAG = "connected_device_list_tag"
const val PREF_KEY_CONTACT_KEY = "contact_key"
const val PREF_KEY_CSS_VERSION = "css_version"
const val PREF_KEY_MY_SPH_ID = "my_sph_id"
const val PREF_KEY_EMAIL_ADDRESS = "email_address"

// GfK site tracking
const val GFK_SITE_TRACKING_URL = "https://sg-config.sensic.net/s2s-android.json"
const val GFK_SITE_TRACKING_MEDIA_ID = "YOUR_GFK_MEDIA_ID"
const val GFK_SITE_TRACKING_CONTENT_ID = "default"
const val GFK_SITE_TRACKING_SUB_KEY = "subscriber"

/***********AR Zip File Download Keys******************/
const val AR_ZIP_KEY = "ar_zip_key"
const val AR_RESOURCE_PATH = "path"
const val AR_RESOURCE_NAME = "name"
/**
 * A Double constant, so a Float parameter needs 0.5f or a toFloat() conversion.
 */
const val AR_MODEL_SCALE = 0.5 // make it smaller
const val AR_TRACKING_PATH = "file:///android_asset/crosshair/tracker.vrx"
const val ST_AR_WEB_VIEW_TYPE_URL_VALUE = "st://ar"

const val FEED_MIN_RESPOND_TIME_SEC = 2L // Second

const val PREBID_CATFISH_ADS = "prebid_catfish_ads"
const val PREBID_SPLASH_ADS = "prebid_splash_ads"
/**
 * The pattern gives a three-letter month name, a two-digit day, a comma and a four-digit year; the
 * text for MMM follows the formatter's locale.
 */
const val ARTICLE_DATE_PATTERN = "MMM dd, yyyy"

const val YOUTUBE_FULLSCREEN_KEY = "force_fullscreen"

const val LOADING_ONBOARDING = "Loading_on_boarding"
const val LOADING_HOME = "Loading_home"

const val AUTHORIZATION = "sph-auth-jwt"
/**
 * Keeps its trailing space, so BEARER + token yields the header value with exactly one space
 * between the scheme and the token.
 */
const val BEARER = "Bearer "
const val BASE_URL = "https://www.news-one.example";
const val NOT_FOUND: Int = -1

const val NON_SPH = "nonsph"
