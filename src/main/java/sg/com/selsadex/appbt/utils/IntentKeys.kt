/*
 * Declares shared string keys for intent extras and bundles, along with push-payload and web field
 * names.
 */
package sg.com.selsadex.appbt.utils

const val KEY_GALLERY_URL = "KEY_GALLERY_URL"

const val KEY_ARTICLE_INFO = "KEY_ARTICLE_INFO"
const val KEY_ARTICLE_INFO_BUNDLE = "KEY_ARTICLE_INFO_BUNDLE"
const val KEY_ARTICLE_LIST = "KEY_ARTICLE_LIST"
const val KEY_SECTION = "KEY_SECTION"
const val KEY_GALLERY_POSITION = "KEY_GALLERY_POSITION"
const val KEY_DEEPLINK_URL = "KEY_DEEPLINK_URL"
const val KEY_DEEPLINK_TITLE = "KEY_DEEPLINK_TITLE"
const val KEY_IMAGE_LIST = "KEY_IMAGE_LIST"
const val KEY_IMAGE = "KEY_IMAGE"
const val KEY_ARTICLE_ID = "KEY_ARTICLE_ID"

/**
 * These values are lowercase field names, unlike the self-named KEY_ constants above.
 */
const val KEY_PUSH_ARTICLE_TIME = "time"
const val KEY_PUSH_ARTICLE_URL = "url"
const val KEY_URL_LAUNCH_IN_BROWSER = "launchinbrowser"
const val LOGIN_DIALOG_TYPE = "login_dialog"
const val KEY_PDF_URL = "KEY_PDF_URL"
const val WEB_URL_KEY = "web_url_key"
const val USER_NAME_KEY = "username"
