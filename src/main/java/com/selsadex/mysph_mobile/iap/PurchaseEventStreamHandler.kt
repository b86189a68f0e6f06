/*
 * Forwards purchase events to Flutter over an event channel: onListen stores the sink the channel
 * provides, onCancel clears it, and sendEvent passes each map to it.
 */
package com.selsadex.mysph_mobile.iap

import io.flutter.plugin.common.EventChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PurchaseEventStreamHandler : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null
    private val _purchaseEventFlow = MutableSharedFlow<Map<String, Any?>>()
    val purchaseEventFlow = _purchaseEventFlow.asSharedFlow()

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }


    /**
     * With no listener attached the event is dropped, not queued.
     */
    fun sendEvent(event: Map<String, Any?>) {
        eventSink?.success(event)
    }
}
