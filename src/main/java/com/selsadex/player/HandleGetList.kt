/*
 * Runs a podcast query on the caller's dispatcher, then replies with the resulting list.
 */
package com.selsadex.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.flutter.plugin.common.MethodChannel.Result as ChannelResult
import unnamed.Podcast

suspend fun handleGetList(block: suspend () -> List<Podcast>, result: ChannelResult){
    val list=block()
    // Only the channel reply is moved onto the main thread.
    return withContext(Dispatchers.Main){
        sendPodcastList(list,result)
    }
}
