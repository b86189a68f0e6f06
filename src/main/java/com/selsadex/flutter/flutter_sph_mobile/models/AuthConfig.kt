/*
 * Holds the authentication settings supplied as an untyped map and turns them into a typed object
 * through a shared Moshi adapter. fromMap treats the map as a JSON value tree.
 */
package com.selsadex.flutter.flutter_sph_mobile.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

@JsonClass(generateAdapter = true)
data class AuthConfig(
    val clientId: String,
    val idpfApiKey: String,
    val sphApiKey: String,
    val serviceCode: String = "",
    val appName: String = "",
    val pubId: String = "",
    val deviceId: String? = null,
    val pushId: String? = null,
    val usePushId: Boolean = false,
    val legacyAuthAttributes: Map<String, Any?>? = null,
) {
    companion object {
        /**
         * Built once per process and reused for every fromMap call.
         */
        private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        private val adapter: JsonAdapter<AuthConfig> = moshi.adapter(AuthConfig::class.java)

        fun fromMap(map: Map<*, *>): AuthConfig? {
            // Absent optional keys take their declared defaults, while a missing clientId,
            // idpfApiKey or sphApiKey makes Moshi throw instead of returning null.
            return adapter.fromJsonValue(map)
        }
    }
}
