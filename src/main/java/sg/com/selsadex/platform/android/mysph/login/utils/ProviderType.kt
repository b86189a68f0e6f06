/*
 * Maps a sign-in provider's string code to an enum and separates Google, Apple and Facebook from
 * MYSPH and UNKNOWN.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import androidx.annotation.Keep

@Keep
enum class ProviderType(val value: String) {
    GOOGLE("google"),
    FACEBOOK("facebook"),
    APPLE("apple"),
    MYSPH("sph"),
    UNKNOWN("unknown");

    fun isSocialLogin(): Boolean {
        return when (this) {
            GOOGLE,
            APPLE,
            FACEBOOK -> true
            MYSPH, UNKNOWN -> false
        }
    }

    companion object {
        fun fromString(value: String): ProviderType {
            // Matching ignores case, so "SPH" gives MYSPH; any unmatched text, empty included,
            // gives UNKNOWN.
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
