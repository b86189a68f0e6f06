/*
 * Lists user categories; UNKNOWN is what UserPayload falls back to when the incoming text matches
 * no name.
 */
package com.selsadex.flutter_sph_analytics.enums

enum class UserType {
    LDAP, REGISTERED, INAPP , UNKNOWN
}
