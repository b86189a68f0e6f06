/*
 * Single serializable string field; a missing pushControl decodes as an empty string.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FeatureFlag(
    val pushControl: String = ""
)
