/*
 * Holds authentication and UI settings and builds them from an untyped map through one Moshi
 * adapter created in the companion.
 */
package com.selsadex.mysph_mobile.models

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Every property is nullable and defaults to null, so keys missing from the map leave that field
 * null.
 */
@JsonClass(generateAdapter = true)
data class AuthConfig(
    val clientId: String? = null,
    val idpfApiKey: String? = null,
    val sphApiKey: String? = null,
    val oauthServer: String? = null,
    val idpfBaseUrl: String? = null,
    val mysphRedirectUrl: String? = null,
    val legacyAuthAttributes: Map<String, Any>? = null,
    val pubId: String? = null,
    val serviceCode: String? = null,
    val showSignUp: Boolean? = null,
    val showQuotaExceeded: Boolean? = null,
    val mailingRecipient: String? = null,
    val mailingSubject: String? = null,
    val mailingAppName: String? = null,
    val biometricTitle: String? = null,
    val biometricSubtitle: String? = null,
    val biometricDescription: String? = null
) {
    companion object {
        private val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        private val adapter = moshi.adapter(AuthConfig::class.java)

        /**
         * The map is read as a JSON value tree with no string round trip, and a value of the wrong
         * type makes Moshi throw rather than return null.
         */
        fun fromMap(map: Map<*, *>): AuthConfig? = adapter.fromJsonValue(map)
    }
}
