/*
 * Carries an in-app purchase order, defaulting to provider "Google" and an empty correlation id
 * list; it is parcelable so it can travel between Android components.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Parcelize
@Serializable
data class IapOrder(
        val provider: String = "Google",
        val correlationId: List<String> = listOf(),
) : Parcelable
