/*
 * Serializable network authorization flags; JvmOverloads lets Java callers omit
 * shouldEnableForAllUsers, which then defaults to false, and defaultConfig sets both flags false.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkAuthorizationConfig @JvmOverloads constructor(
    val isJwtEnabled: Boolean,
    val shouldEnableForAllUsers: Boolean = false
) {
    companion object {
        @JvmStatic
        fun defaultConfig() = NetworkAuthorizationConfig(false, false)
    }
}
