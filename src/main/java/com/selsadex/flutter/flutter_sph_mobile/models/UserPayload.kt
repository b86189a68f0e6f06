/*
 * Parses a JSON string into user and visitor identifiers; every field defaults to an empty string,
 * so absent keys don't fail.
 */
package com.selsadex.flutter.flutter_sph_mobile.models

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

@JsonClass(generateAdapter = true)
data class UserPayload(
    val userType: String = "",
    val visitorId: String = "",
    val deviceId: String = "",
    val svc: String = "",
    val visitorCategory: String = "",
    val email: String = ""
) {
    companion object {
        fun fromJson(json: String): UserPayload? {
            val adapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserPayload::class.java)
            // This returns null for a JSON null literal, while malformed text throws instead.
            return adapter.fromJson(json)
        }
    }
}
