package com.welredor.queryengine.queries

/**
 * The `identifier` for a property, represented as a path.
 *
 * @param value the path in nested properties
 */
@JvmInline
value class PropertyIdentifier(val value: List<String>)
