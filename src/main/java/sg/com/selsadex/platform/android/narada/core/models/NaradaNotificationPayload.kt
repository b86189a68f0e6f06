/*
 * Holds one notification payload that kotlinx.serialization can decode, mapping short serial keys
 * such as licon to readable property names, and that Parcelize lets pass between Android
 * components.
 */
package sg.com.selsadex.platform.android.narada.core.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take their defaults, empty strings or false; only the two icon URLs may also be
 * null.
 */
@Keep
@Serializable
@Parcelize
data class NaradaNotificationPayload(
    val url: String = "",
    val time: String = "",
    @SerialName("licon")
    val largeIconUrl: String? = "",
    @SerialName("bicon")
    val bigPictureIconUrl: String? = "",
    val sound: String = "",
    val title: String = "",
    @SerialName("launchinbrowser")
    val launchInBrowser: Boolean = false,
    val message: String = "",
    val action: String = "",
    val date: String = "",
    val pub: String = "",
    val source: String = "",
    val issueIdAndroid: String = "",
    val screenName: String = "",
) : Parcelable
