/*
 * Access tiers that getUserType derives from a login's user type string.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

enum class UserType {
    PAID,
    LITE,
    REGISTERED,
    ANONYMOUS
}
