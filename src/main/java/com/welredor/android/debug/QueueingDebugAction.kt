/*
 * Records debug actions and publishes them as a flow. Each record method wraps its input in a
 * DebugAction, adds it to a bounded deque under a lock, and sends the value computed from that
 * deque on a channel. getActionsFlow exposes the flow built over that channel. The channel drops
 * its oldest pending item when full, so a slow collector loses intermediate values rather than
 * blocking recorders.
 */
package com.welredor.android.debug

import java.util.Date
import kotlin.collections.g0_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.f_2

class QueueingDebugAction(minimalLogging: Boolean, private val currentTimeFunc: () -> Long) :
    DebugEventSink, DebugActionProvider {
    /**
     * New actions are always added at the front, so the newest comes first; past 500 the oldest
     * is dropped.
     */
    private val buffer = ArrayDeque<DebugAction>(500)
    /**
     * With minimalLogging, up to 500 pending values are kept; otherwise the channel uses the
     * default capacity, and DROP_OLDEST still keeps send from suspending for lack of space.
     */
    private val channel = if (minimalLogging) {
        Channel<List<DebugAction>>(capacity = 500, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    } else {
        Channel<List<DebugAction>>(onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    private val actionsFlow = f_2.O(channel)

    override suspend fun recordEvents(events: List<Event>) {
        channel.send(
            synchronized(buffer) {
                buffer.addFirst(
                    EventsRecorded(
                        events,
                        Date(currentTimeFunc().toLong())
                    )
                )
                // At 500 entries, addFirst makes 501 and removeLast drops the oldest, bringing the
                // size back to 500.
                if (buffer.size > 500) buffer.removeLast()
                g0_2.h1(buffer)
            }
        )
    }

    override suspend fun recordIdentification(
        tag: String,
        error: String,
        error_description: Int?,
        timestamp: Date,
        result: Identification.InsertionResult
    ) {
        channel.send(
            synchronized(buffer) {
                buffer.addFirst(
                    Identification(
                        error,
                        tag,
                        timestamp,
                        error_description,
                        Date(currentTimeFunc().toLong()),
                        result
                    )
                )
                if (buffer.size > 500) buffer.removeLast()
                g0_2.h1(buffer)
            }
        )
    }

    override fun getActionsFlow() = actionsFlow

    override suspend fun recordActivation(query_id: String, error: String, error_description: Int?, query_state: QueryState) {
        channel.send(
            synchronized(buffer) {
                buffer.addFirst(
                    ActivationRecorded(
                        error,
                        query_id,
                        error_description,
                        Date(currentTimeFunc().toLong()),
                        query_state
                    )
                )
                if (buffer.size > 500) buffer.removeLast()
                g0_2.h1(buffer)
            }
        )
    }

    override suspend fun recordSegments(tag: String, segments: List<String>) {
        channel.send(
            synchronized(buffer) {
                buffer.addFirst(
                    SegmentsRecorded(
                        tag,
                        segments,
                        Date(currentTimeFunc().toLong())
                    )
                )
                if (buffer.size > 500) buffer.removeLast()
                g0_2.h1(buffer)
            }
        )
    }

    override suspend fun onEventsTracked(events: List<EventsTracked>) {
        // Each tracked event is added and sent on its own, so a list of n events causes n sends,
        // and earlier values may be dropped if the channel is full.
        events.forEach {
            channel.send(
                synchronized(buffer) {
                    buffer.addFirst(it)
                    if (buffer.size > 500) buffer.removeLast()
                    g0_2.h1(buffer)
                }
            )
        }
    }

    override suspend fun onEventsPublished(events: List<EventsPublished>) {
        // Same per-event add-and-send as onEventsTracked, for published events.
        events.forEach {
            channel.send(
                synchronized(buffer) {
                    buffer.addFirst(it)
                    if (buffer.size > 500) buffer.removeLast()
                    g0_2.h1(buffer)
                }
            )
        }
    }

    private companion object {
        private val TAG = Companion::class.java.declaringClass.simpleName
    }
}
