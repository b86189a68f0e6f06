/*
 * Holds a serializable pushControl string, which is empty when the field is absent.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FeatureFlagApi(
    val pushControl: String = ""
)
