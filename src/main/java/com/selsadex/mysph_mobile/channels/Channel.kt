package com.selsadex.mysph_mobile.channels

import io.flutter.plugin.common.MethodChannel as PlatformChannel

/**
 * base interface for all platform channels
 */
interface Channel {
    /**
     * Channel name used for method channel communication
     */
    val name: String
    
    /**
     * The Flutter method channel instance
     */
    val channel: PlatformChannel
    
    /**
     * Clean up channel resources
     */
    fun dispose() {
        // Passing null detaches the call handler. Overrides of dispose should keep this call.
        channel.setMethodCallHandler(null)
    }
}
