/*
 * Gives a list of PrimitiveOperation its own type as an inline value class.
 */
package com.welredor.queryengine.state

@JvmInline
value class PrimitiveCommands(
    val commands: List<PrimitiveOperation>
)
