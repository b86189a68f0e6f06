/*
 * Delivers each set value as a one-time event: setValue raises a shared pending flag and the
 * wrapped observer clears it, so a value already delivered is not delivered again to observers
 * that subscribe later.
 */
package com.selsadex.rewardsmodule.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

	companion object

	private val pending = AtomicBoolean(false)

	@MainThread
	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		hasActiveObservers()

		// Forward a value only once per setValue call
		super.observe(owner, Observer<T> { t ->
			if (pending.compareAndSet(true, false)) {
				observer.onChanged(t)
			}
		})
	}

	@MainThread
	override fun setValue(t: T?) {
		// The flag is raised before super.setValue because that call notifies active observers at
		// once, and they check this flag.
		pending.set(true)
		super.setValue(t)
	}

	/** Emits a null value.  */
	@MainThread
	fun call() {
		value = null
	}
}
