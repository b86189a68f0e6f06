/*
 * Holds the string keys for values kept in SharedPreferences, plus two helpers for reaching that
 * store. getPreferences opens a private preferences file by name. The edit extension runs a batch
 * of writes on a single editor and then saves them with apply. The constants only name the keys;
 * callers decide what type is stored under each one.
 */
package sg.com.selsadex.appbt.utils

import android.content.Context
import android.content.SharedPreferences

object PreferencesHelper {

    /**
     * Each constant's string is the key actually written to storage. Renaming a constant is
     * harmless, but changing its string leaves values saved under the old key unreachable.
     */
    const val IS_TRANSLATION_ENABLED = "is_translation_enabled"
    const val DEVICE_ID = "device_id"
    const val FIREBASE_INSTANCE_ID_TOKEN = "firebase_instance_id_token"
    const val LANGUAGE_CODE = "language_code"
    const val REGION_CODE = "region_code"
    const val IS_TNC_ACCEPTED = "is_tnc_accepted"
    const val IS_HOME_TNC_ACCEPTED = "is_home_tnc_accepted"
    const val HOME_UPDATED_TIME = "home_updated_time"
    const val SECTION_FEED_UPDATED_TIME = "section_feed_updated_time"
    const val CARBON_PIXEL_AAID_KEY = "carbon_pixel_aaid_key"
    const val PLAY_SERVICES_ADS_ID_KEY = "play_services_adsid_key"

    const val IS_DISPLAY_HOME_1_TUTORIAL = "home_1_tutorial"
    const val IS_DISPLAY_HOME_2_TUTORIAL = "home_2_tutorial"
    const val IS_DISPLAY_HOME_3_TUTORIAL = "home_3_tutorial"

    const val IS_DISPLAY_CATEGORY_TUTORIAL = "category_tutorial"

    const val IS_DISPLAY_HOME_HALAL_TUTORIAL = "home_halal_tutorial"
    const val IS_DISPLAY_HOME_PRAYER_TUTORIAL = "home_prayer_tutorial"

    const val IS_DISPLAY_ARTICLE_TUTORIAL = "article_tutorial"
    const val IS_DISPLAY_ARTICLE_2_TUTORIAL = "article_2_tutorial"

    const val IS_DISPLAY_AUTHOR_TUTORIAL = "author_tutorial"

    const val IS_DISPLAY_BOOKMARK_TUTORIAL = "bookmark_tutorial"
    const val IS_DISPLAY_BOOKMARK_DELETION_TUTORIAL = "bookmark_deletion_tutorial"

    const val IS_DISPLAY_EPAPER_TUTORIAL = "epaper_tutorial"
    const val IS_DISPLAY_EPAPER_COVER_TUTORIAL = "bookmark_epaper_cover_tutorial"
    const val IS_DISPLAY_EPAPER_COVER_2_TUTORIAL = "bookmark_epaper_cover_2_tutorial"

    const val IS_DISPLAY_SETTING_NOTIFICAITON_TUTORIAL = "epaper_notification_tutorial"

    const val PROMPT_DIALOG_TOKEN_EMPTY_DAY_COUNT = "prompt_dialog_token_empty_day_count"
    const val PROMPT_DIALOG_TOKEN_EMPTY_TIME = "prompt_dialog_token_empty_time"

    const val SETTINGS_AUTO_DOWNLOAD_TOGGLE = "auto_download"
    const val SETTINGS_SHINMIN_AUTO_DOWNLOAD_TOGGLE = "auto_download_shinmin"
    const val SETTINGS_NOTIFICATION_TOGGLE = "notification_settings"
    const val SETTINGS_TEXT_TO_SPEECH_TOGGLE = "text_to_speech_settings"
    const val SETTINGS_APPEARANCE_TOGGLE = "appearance_settings"
    const val SETTINGS_APPEARANCE_SIZE = "appearance_size"


    /**
     * When name is omitted, every caller shares the one file "BTSharedPref". MODE_PRIVATE keeps
     * the file readable only by this app.
     */
    fun getPreferences(
        context: Context,
        name: String = "BTSharedPref"
    ): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Inside this extension the bare edit() call resolves to the member SharedPreferences.edit(),
     * because members win over extensions, so it does not recurse. If operation throws, apply is
     * never reached and none of its changes are kept.
     */
    fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = edit()
        operation(editor)
        // apply updates the in-memory values at once and writes to disk in the background,
        // returning no success result.
        editor.apply()
    }

}
