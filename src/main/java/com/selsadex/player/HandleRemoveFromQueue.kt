/*
 * Removes a podcast from the queue while holding queueMutex, then replies on the main thread
 * whether a row was updated.
 */
package com.selsadex.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import io.flutter.plugin.common.MethodChannel.Result as ChannelResult
import unnamed.PodcastDao

 suspend fun handleRemoveFromQueue(currentDao: PodcastDao,podcastId: String, result: ChannelResult) {
    // The same mutex guards the download and upsert writes, so this removal cannot interleave with
    // them.
    val updatedRows = queueMutex.withLock {


        currentDao.removeFromQueue(podcastId)
    }
    return withContext(Dispatchers.Main){
        result.success(updatedRows > 0)
    }

}
