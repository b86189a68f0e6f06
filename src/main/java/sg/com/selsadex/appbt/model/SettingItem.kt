/*
 * Models one entry of a settings screen as a data class that Gson can fill, with a default for
 * every field. The item's kind is read as a SettingsType from the JSON key "itemType". Separately,
 * the companion holds plain integer codes, and nothing in this class links those codes to the
 * type. Several display fields are mutable vars, so an item can be changed in place after it is
 * built.
 */
package sg.com.selsadex.appbt.model

import android.view.View
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import java.util.Locale
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.loginmodule.external.data.UserType

/**
 * Every parameter has a default, so any omitted constructor argument falls back to zero, empty
 * text, false or the logged-out state. The locale is taken from the device default when the item
 * is constructed.
 */
data class SettingItem(
    val id: Int = 0,
    @SerializedName("itemType") val type: SettingsType = SettingsType.DEFAULT,
    @SerializedName("title") val title: String = "",
    val message: String = "",
    var isChecked: Boolean = false,
    var isLast: Boolean = false,
    var progress: Float = 0.0f,
    val analyticInfo: String = "",
    @DrawableRes var resourceId: Int = 0,
    @DrawableRes var icon: Int = 0,
    var subStatus: SubStatus = SubStatus.LOGGED_OUT,
    var userType: UserType = UserType.LOGGED_OUT,
    var subscriberTextVisibility: Int = View.GONE,
    var url: String = "",
    var subTitle: String = "",
    var iapSubscriptionId: String = "",
    var locale: Locale = Locale.getDefault()
) {
    enum class SubStatus {
        LOGGED_IN,
        LOGGED_OUT
    }

    companion object {
        const val HEADER = 0
        const val SUBSCRIBE = 1
        const val LOGIN_FINGERPRINT = 2
        const val DOWNLOADED = 3
        const val CONNECTED_DEVICE = 4
        const val FINGERPRINT = 5
        const val APPEARANCE = 6
        const val FAQ = 7
        const val HELP = 8
        const val ABOUT = 9
        const val ADVERTISING = 10
        const val VERSION = 11
        const val NEWSLETTER = 12
        const val ABOUTUS = 13
        const val TNC = 14
        const val PRIVACY = 15
        const val TEXT_TO_SPEECH = 16
        const val LINE = 17
        const val AUTO_DOWNLOAD = 18
        const val NOTIFICATION = 19
        const val CLEAR_CACHE = 20
        const val CUSTOMER_SERVICE = 21
        const val HOTLINE = 22
        /**
         * The codes are not declared in numeric order: 24 comes before 23 here, and no constant
         * uses 29.
         */
        const val SUBSCRIPTION_FEEDBACK = 24
        const val DESCRIPTION = 23
        const val EMAIL_FEEDBACK = 25
        const val EPAPER_SETTINGS = 26
        const val BOOKMARK = 27
        const val WEBVIEW = 28
        const val AUTO_DOWNLOAD_SHINMIN = 30
        const val READING_SETTINGS = 31
        const val BROWSER = 32
        const val SUBSCRIPTION = 33
        const val TEXT_TO_SPEECH_SETTINGS = 34
        const val PODCAST_QUEUED = 35
        const val PODCAST_DOWNLOAD = 36
        const val CHINESE_LANGUAGE_SETTINGS = 37
        const val CREDITS = 38
    }

}
