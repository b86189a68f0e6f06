/*
 * Converts each podcast to a map and sends the whole list as one channel reply.
 */
package com.selsadex.player

import io.flutter.plugin.common.MethodChannel.Result as ChannelResult
import unnamed.Podcast
import unnamed.PodcastMapper

fun sendPodcastList(list:List<Podcast>,result: ChannelResult){
    result.success(list.map { PodcastMapper.toMap(it) })
}
