/*
 * Shared base for plugin channels: name, MethodChannel, and dispose removing its handler.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels

import io.flutter.plugin.common.MethodChannel as ChannelMethod

interface Channel {
    val name: String
    val channel: ChannelMethod

    fun dispose() {
        channel.setMethodCallHandler(null)
    }
}
