package com.moengage.core.internal.collection

import kotlin.reflect.KProperty

private object UNINITIALIZED_VALUE

/**
 * A lazy property that is mutable.
 * It caches the result of the initializer for the first time, and caches it for
 * subsequent calls.
 * Same instance will be returned if the property is not set, for any subsequent calls.
 */
internal class VarLazy<T>(private val initializer: () -> T) {

    /**
     * Volatile so the unlocked fast-path read sees a value fully published by another thread.
     */
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    /**
     * A sentinel, not null, marks the unset state, so an initializer that returns null is still
     * cached.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value = _value
        // Wrapped in block to avoid smart cast issues
        value.run {
            if (this !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }
        }

        // Double-checked: re-read under the lock so only one thread runs the initializer. If it
        // throws, the value stays unset and the next read retries.
        return synchronized(this) {
            val secondCheck = _value
            if (secondCheck !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") (secondCheck as T)
            } else {
                val typedValue = initializer()
                _value = typedValue
                typedValue
            }
        }
    }

    /**
     * Once set, the stored value wins and the initializer never runs.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(this) {
            _value = value
        }
    }
}

internal fun <T> varLazy(initializer: () -> T): VarLazy<T> = VarLazy(initializer)
