/*
 * Reads the user type from a JSON object string into a UserPayload.
 */
package com.selsadex.flutter_sph_analytics.model

import com.selsadex.flutter_sph_analytics.enums.UserType
import org.json.JSONObject

data class UserPayload(
    val userType: UserType
){
    companion object {
        fun fromJson(json: String): UserPayload {
            // Throws JSONException when the text is not a JSON object.
            val jsonObject = JSONObject(json)
            val userTypeString = jsonObject.optString("userType")
            // Names match ignoring case, so "registered" gives REGISTERED; a missing key or
            // unmatched value gives UNKNOWN.
            val userType = UserType.entries.find {it.name.equals(userTypeString, ignoreCase = true)} ?: UserType.UNKNOWN
            return UserPayload(userType = userType)
        }
    }
}
