/*
 * Closed set of serializable, parcelable payload kinds: a data-free Default, two variants that
 * carry a URL, and one that carries a screen name.
 */
package sg.com.selsadex.platform.android.narada.core.notification

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
sealed class PayloadType : Parcelable {
    @Parcelize
    object Default : PayloadType()

    @Parcelize
    class RichLanding(val url: String) : PayloadType()

    @Parcelize
    class DeepLink(val url: String) : PayloadType()

    @Parcelize
    class ScreenNavigation(val screenName: String) : PayloadType()
}
