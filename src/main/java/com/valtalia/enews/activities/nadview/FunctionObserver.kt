/*
 * Wraps a DateCallback as a LiveData Observer that passes each changed value to it; equality and
 * hashing use the wrapped callback, so two wrappers around the same callback compare equal.
 */
package com.valtalia.enews.activities.nadview

import androidx.lifecycle.Observer

import unnamed.DateCallback
import unnamed.FunctionAdapter

class FunctionObserver<in T>(
    private val function: DateCallback
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override val functionDelegate = function
}
