/*
 * Classifies a login's user type string into a UserType; isSubscriber counts both PAID and LITE as
 * subscribers.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

fun LoginData?.getUserType(): UserType {
    val userType = this?.userType ?: return UserType.ANONYMOUS
    if (userType.equals("reg_nonsub", ignoreCase = true)) {
        return UserType.REGISTERED
    }
    // Compares each entry's name plus the suffix, ignoring case, so "st_premium" or "BT_PREMIUM"
    // gives PAID; null or unmatched strings end as ANONYMOUS.
    if (PubAbbreviation.entries.any { userType.equals("${it}_premium", ignoreCase = true) }) {
        return UserType.PAID
    }
    if (PubAbbreviation.entries.any { userType.equals("${it}_lite", ignoreCase = true) }) {
        return UserType.LITE
    }
    return UserType.ANONYMOUS
}

fun LoginData?.isSubscriber(): Boolean {
    val userType = this.getUserType()
    return userType == UserType.PAID || userType == UserType.LITE
}
