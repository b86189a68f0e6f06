package com.moengage.core.model.data

import kotlinx.serialization.Serializable

/**
 * This enum class is used to describe the source of user attribute.
 */
@Serializable
public enum class UserAttributeLevel {
    /**
     * Used to mark that the attribute was set internally or in the project context.
     */
    PROJECT,

    /**
     * Used to mark that the attribute was set in portfolio context.
     */
    PORTFOLIO
}
