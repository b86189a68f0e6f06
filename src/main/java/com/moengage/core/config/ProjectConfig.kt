/*
 * Serializable project id holder; Java calls defaultConfig through Companion, since it lacks
 * JvmStatic.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
internal data class ProjectConfig(val projectId: String) {
    companion object {
        fun defaultConfig() = ProjectConfig("")
    }
}
