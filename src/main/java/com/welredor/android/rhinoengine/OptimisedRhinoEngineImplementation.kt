/*
 * Converts engine model values into Rhino JavaScript objects and arrays that scripts can read.
 * Event lists enter through toNativeArray, and each event becomes an AlwaysStringKeyObject. Nested
 * maps, lists and StateSyncQueryState values are converted by recursive toNativeJs helpers until
 * only primitives remain. The same Context and scope are passed down unchanged through every
 * level.
 */
package com.welredor.android.rhinoengine

import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

internal fun List<Event>.toNativeArray(
    context: Context,
    scope: Scriptable
): Scriptable {
    // Events are converted in order, so element i of the JS array matches element i of the list;
    // an empty list gives an empty array.
    return context.newArray(scope, map { toNativeObject(it, context, scope) }.toTypedArray())
}

private fun toNativeObject(
    environment: Environment,
    context: Context,
    scope: Scriptable
): Scriptable {
    return AlwaysStringKeyObject(scope).apply {
        // The session and view ids are defined only when non-null, so a script sees the property
        // as missing rather than holding null.
        environment.sessionId?.let { defineProperty("sessionId", it, ScriptableObject.EMPTY) }

        environment.viewId?.let { defineProperty("viewId", it, ScriptableObject.EMPTY) }

        // If segments is present but is not a Map, the safe cast yields null and the property is
        // still defined, holding null.
        if (environment.segments != null) {
            defineProperty(
                "segments",
                (environment.segments as? Map<String, Any?>)?.toNativeJs(context, scope),
                ScriptableObject.EMPTY
            )
        }

        if (environment.lookalikeModels != null) {
            defineProperty(
                "lookalikeModels",
                (environment.lookalikeModels as? Map<String, Any?>)?.toNativeJs(context, scope),
                ScriptableObject.EMPTY
            )
        }
    }
}

private fun toNativeObject(
    event: Event,
    context: Context,
    scope: Scriptable
): Scriptable {
    return AlwaysStringKeyObject(scope).apply {
        // EMPTY sets no attribute flags, so these properties stay writable, enumerable and
        // deletable; event ids use snake_case names, unlike the environment's camelCase ones.
        defineProperty("name", event.name, ScriptableObject.EMPTY)
        defineProperty("properties", event.properties.toNativeJs(context, scope), ScriptableObject.EMPTY)
        defineProperty("time", event.time, ScriptableObject.EMPTY)
        defineProperty("session_id", event.sessionId, ScriptableObject.EMPTY)
        defineProperty("view_id", event.viewId, ScriptableObject.EMPTY)
    }
}

/**
 * Type arguments are erased at runtime, so a cast to Map<String, Any?> only checks for Map and
 * succeeds for any map.
 */
private inline fun <reified T> Any.castOrNull(): T? {
    return this as? T
}

@Suppress("UNCHECKED_CAST")
private fun mapQueryState(
    state: Any?,
    context: Context,
    scope: Scriptable?
): Any? {
    return when (state) {
        is Map<*, *> -> state.castOrNull<Map<String, Any?>>()?.toNativeJs(context, scope)
        is List<*> -> state.castOrNull<List<Any?>>()?.toNativeJs(context, scope)
        else -> when (state) {
            is Number, is String, is Boolean -> state
            else -> null
        }
    }
}

private fun Map<String, Any?>.toNativeJs(context: Context, scope: Scriptable?): Scriptable =
    AlwaysStringKeyObject(scope).apply {
        // A map value of an unhandled type is stored unchanged here, whereas mapQueryState and
        // list elements turn such values into null.
        keys.forEach { key ->
            when (val value = get(key)) {
                is Map<*, *> -> defineProperty(key, (value as Map<String, Any?>).toNativeJs(context, scope), ScriptableObject.EMPTY)
                is List<*> -> defineProperty(key, (value as List<Any?>).toNativeJs(context, scope), ScriptableObject.EMPTY)
                is StateSyncQueryState -> defineProperty(key, value.toNativeJs(context, scope), ScriptableObject.EMPTY)
                else -> defineProperty(key, value, ScriptableObject.EMPTY)
            }
        }
    }

private fun List<Any?>.toNativeJs(context: Context, scope: Scriptable?): Scriptable {
    return context.newArray(
        scope,
        this.map {
            // For example, [1, "a", Any()] becomes [1, "a", null]; a StateSyncQueryState inside a
            // list also becomes null.
            when (it) {
                is Map<*, *> -> it.castOrNull<Map<String, Any?>>()?.toNativeJs(context, scope)
                is List<*> -> it.castOrNull<List<Any?>>()?.toNativeJs(context, scope)
                is Number, is String, is Boolean -> it
                else -> null
            }
        }.toTypedArray(),
    )
}

private fun StateSyncQueryState.toNativeJs(context: Context, scope: Scriptable?): Scriptable =
    AlwaysStringKeyObject(scope).apply {
        defineProperty("checksum", checksum, ScriptableObject.EMPTY)
        defineProperty("state", mapQueryState(state, context, scope), ScriptableObject.EMPTY)
        defineProperty("result", result.toNativeJs(context, scope), ScriptableObject.EMPTY)
        defineProperty("activations", activations.toNativeJs(context, scope), ScriptableObject.EMPTY)
    }
