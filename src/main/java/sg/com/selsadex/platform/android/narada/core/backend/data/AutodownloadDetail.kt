/*
 * Serializable name, code and value strings, with @Keep retaining the class under code shrinking.
 */
package sg.com.selsadex.platform.android.narada.core.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Each field defaults to an empty string, so decoding can omit it.
 */
@Keep
@Serializable
data class AutodownloadDetail(
    val name: String = "",
    val code: String = "",
    val value: String = ""
)
