/*
 * User kinds; fromString matches constant names ignoring case, so "inapp" gives INAPP, while null
 * or unmatched text gives UNKNOWN.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

enum class UserType {
    LDAP,
    REGISTERED,
    INAPP,
    UNKNOWN;

    companion object {
        fun fromString(value: String?): UserType {
            if (value == null) return UNKNOWN
            return entries.find { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
