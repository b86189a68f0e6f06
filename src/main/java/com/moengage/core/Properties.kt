package com.moengage.core

/**
 * Creates a new [Properties] instance and applies the given [block] to it.
 *
 * This function provides a convenient DSL syntax for building properties.
 *
 * @param block A lambda function with [Properties] as its receiver, allowing direct property manipulation
 * @return A new [Properties] instance containing the properties set in the [block]
 */
inline fun buildProperties(block: Properties.() -> Unit): Properties {
    // Each call builds a fresh instance, which the block mutates before it is returned.
    return Properties().apply(block)
}
