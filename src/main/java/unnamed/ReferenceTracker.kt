/*
 * Counts active holders and their completion listeners, and runs a bootstrap effect when the count
 * goes from zero to one. The Int counter packs a 27-bit holder count in its low bits and a 4-bit
 * generation above them. fail and drain move to a new generation, so handles from an older one no
 * longer decrement. After fail, every later acquire reports the stored error at once.
 */
package unnamed

import androidx.collection.MutableObjectList
import androidx.compose.runtime.internal.AtomicInt

internal class ReferenceTracker {
    private val lock = Any()

    private val count: AtomicInt = createAtomicInt()
    private var listeners = MutableObjectList<CompletionListener>()
    private var spareListeners = MutableObjectList<CompletionListener>()
    private var failure: Throwable? = null

    /**
     * Masks off the generation bits so only the holder count decides activity.
     */
    val isActive get() = (count.get() and 0x7ffffff) > 0

    fun acquire(
        onCompletion: CompletionListener,
        effect: (() -> Unit)?,
    ): ReleaseHandle {
        var bootstrapped = false
        var bootstrapSlot = -1
        synchronized(lock) {
            failure?.let {
                onCompletion.onFailure(it)
                return ReleaseHandle.empty()
            }
            val current = count.incrementAndGet()
            // Example: from 0 the increment gives 1, so slot is 0 and runBootstrap is true; a
            // second acquire gives 2 and skips the effect.
            bootstrapSlot = (current shr 27) and 0xf
            val runBootstrap = (current and 0x7ffffff) == 1
            bootstrapped = runBootstrap
            listeners.add(onCompletion)
        }
        // The effect runs outside the lock; if it throws, fail notifies every registered listener,
        // this one included.
        if (bootstrapped && effect != null) {
            try {
                effect()
            } catch (throwable: Throwable) {
                fail(throwable)
            }
        }
        return CallbackReleaseHandle {
            // Now complete the listener
            onCompletion.onComplete()
            // Decrement the count unless a new generation started since this registration
            var current: Int
            do {
                current = count.get()
            } while (!count.compareAndSet(
                    current,
                    if (((current shr 27) and 0xf) == bootstrapSlot) {
                        current - 1
                    } else {
                        current
                    },
                )
            )
        }
    }

    fun fail(error: Throwable) {
        synchronized(lock) {
            // Only the first error is kept and reported; later calls do nothing.
            if (failure != null) return
            failure = error
            listeners.forEach { listener ->
                listener.onFailure(error)
            }
            listeners.clear()
            // Start the next generation with a zero count
            var current: Int
            do {
                current = count.get()
            } while (!count.compareAndSet(
                    current,
                    packCounter(
                        count = count,
                        next = ((current shr 27) and 0xf) + 1,
                        slot = 0,
                    ),
                )
            )
        }
    }

    fun drain(
        action: (CompletionListener) -> Unit
    ) {
        synchronized(lock) {
            // Swaps in the spare list so the tracker keeps an empty live list and reuses the old
            // one once cleared, without allocating.
            val drainBatch = listeners
            listeners = spareListeners
            spareListeners = drainBatch
            // Start the next generation with a zero count
            var current: Int
            do {
                current = count.get()
            } while (!count.compareAndSet(
                    current,
                    packCounter(
                        count = count,
                        next = ((current shr 27) and 0xf) + 1,
                        slot = 0,
                    ),
                )
            )
            // Listeners are handed to action while the lock is still held.
            drainBatch.forEach { listener ->
                action.invoke(listener)
            }
            drainBatch.clear()
        }
    }

    abstract class CompletionListener {
        abstract fun onComplete()
        abstract fun onFailure(error: Throwable)
    }
}
