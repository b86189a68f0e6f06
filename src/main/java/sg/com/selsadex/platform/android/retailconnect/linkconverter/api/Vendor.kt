/*
 * Enum of link vendors, parsed from strings case-insensitively, with NONE as the fallback.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal enum class Vendor {
    NONE,
    GENIUS,
    SKIMLINKS;

    companion object {
        /**
         * Any unrecognized or empty input gives NONE; for example, "Genius" lowercases to "genius"
         * and gives GENIUS.
         */
        fun fromString(value: String): Vendor = when (value.lowercase()) {
            "genius" -> GENIUS
            "skimlinks" -> SKIMLINKS
            else -> NONE
        }
    }
}
