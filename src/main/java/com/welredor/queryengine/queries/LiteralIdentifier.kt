package com.welredor.queryengine.queries

/**
 * A literal identifier.
 *
 * @param value the literal value
 */
@JvmInline
value class LiteralIdentifier(val value: String)
