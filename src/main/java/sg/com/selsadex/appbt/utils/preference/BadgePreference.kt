/*
 * Immutable snapshot of whether the sections badge is shown.
 */
package sg.com.selsadex.appbt.utils.preference

data class BadgePreference(
    val show: Boolean
)
