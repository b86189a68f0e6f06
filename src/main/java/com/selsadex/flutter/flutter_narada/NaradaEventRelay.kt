package com.selsadex.flutter.flutter_narada

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import io.flutter.plugin.common.EventChannel

/**
 * Relays events to single-listen Flutter [EventChannel]s.
 *
 * ## Contract
 *
 * - **Sink adoption per handle**: each [Handle] adopts the sink of its latest `onListen`,
 *   replacing the one it held before.
 * - **Bounded buffer** ([bufferBeforeListen]): events emitted while no listener is attached are
 *   buffered (oldest dropped past [replayCap]) and drained to the next listener on attach. With
 *   buffering disabled, such events are dropped.
 * - **Emits are marshaled to the main thread** so the relay is safe to call from background
 *   callbacks.
 */
internal class NaradaEventRelay(
    private val replayCap: Int = DEFAULT_REPLAY_CAP,
    private val bufferBeforeListen: Boolean = true,
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val sinks = mutableListOf<EventChannel.EventSink>()

    // Guarded by the main thread: emits are posted, listen/cancel run on the main thread.
    private val pending = ArrayDeque<Any?>()

    /** Delivers [event] to attached listeners, or buffers it (bounded) when none is attached. */
    fun emit(event: Any?) {
        // Posting puts every emit in the same main-thread queue as attach and detach, so delivery
        // order follows call order.
        mainHandler.post {
            if (sinks.isEmpty()) {
                if (bufferBeforeListen) {
                    // Drops the oldest entry first. With the default cap of 16, the 17th unheard
                    // event evicts the first one.
                    if (pending.size >= replayCap) pending.removeFirst()
                    pending.addLast(event)
                }
                // bufferBeforeListen = false: the event is dropped.
            } else {
                // Iterates over a copy, so changes to sinks during delivery cannot break the loop.
                sinks.toList().forEach { it.success(event) }
            }
        }
    }

    /**
     * A single-listen [EventChannel.StreamHandler] backed by this relay. Create one per channel;
     * call [release] to detach its sink.
     */
    inner class Handle : EventChannel.StreamHandler {
        private var sink: EventChannel.EventSink? = null

        // All relay state is touched on the main thread, so the handle needs no synchronization
        // of its own.

        override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
            mainHandler.post { attachSink(events) }
        }

        override fun onCancel(arguments: Any?) {
            mainHandler.post { detach() }
        }

        /** Removes this handle's attached sink from the relay. */
        fun release() {
            mainHandler.post { detach() }
        }

        private fun attachSink(events: EventChannel.EventSink?) {
            if (events == null) return
            // Removes this handle's previous sink first. A repeated onListen then replaces it
            // instead of leaving both sinks in the relay.
            detach()
            sink = events
            sinks.add(events)
            // Replay events buffered while no listener was attached.
            while (pending.isNotEmpty()) {
                events.success(pending.removeFirst())
            }
        }

        @MainThread
        private fun detach() {
            // Only this handle's own sink is removed. Sinks of other handles stay attached.
            sink?.let { sinks.remove(it) }
            sink = null
        }
    }

    /** Creates a new single-listen handler. Typically one per EventChannel. */
    fun newHandle(): Handle = Handle()

    companion object {
        private const val DEFAULT_REPLAY_CAP = 16
    }
}
