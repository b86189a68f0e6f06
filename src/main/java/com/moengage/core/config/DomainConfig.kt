/*
 * Serializable holder for one custom base domain, with a static factory that builds its default
 * instance.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
internal data class DomainConfig(
    val customBaseDomain: String
) {
    companion object {
        @JvmStatic
        fun defaultConfig() = DomainConfig("")
    }
}
