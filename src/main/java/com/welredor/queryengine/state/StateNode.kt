/*
 * Pairs optional PrimitiveCommands with a StatePayload; clean keeps the commands and cleans only
 * the payload.
 */
package com.welredor.queryengine.state

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

data class StateNode(val commands: PrimitiveCommands?,
                     val payload: StatePayload) {

    fun clean(): StateNode =
        StateNode(commands, payload.clean())

    companion object {
        // Exposed to Java as the static method apply; it only forwards to the primary constructor.
        @JvmStatic
        @JvmName("apply")
        operator fun invoke(cmds: PrimitiveCommands?,
                            payload: StatePayload): StateNode =
            StateNode(cmds, payload)
    }
}
