/*
 * Looks up one podcast by id and replies on the main thread whether it is queued.
 */
package com.selsadex.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.flutter.plugin.common.MethodChannel.Result as ChannelResult
import unnamed.PodcastDao

    suspend fun handleIsQueued(currentDao:PodcastDao , podcastId: String, result: ChannelResult) {
        val podcast = currentDao.getPodcast(podcastId)
        // A missing podcast counts as not queued, and so does any isQueued value other than 1.
        val isQueued=podcast!=null&&podcast.isQueued==1
        return withContext(Dispatchers.Main){
            result.success(isQueued)
        }
    }
