/*
 * Clears a podcast's downloaded mark while holding the shared queueMutex, then replies on the main
 * thread whether any row changed.
 */
package com.selsadex.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import io.flutter.plugin.common.MethodChannel.Result as ChannelResult
import unnamed.PodcastDao

suspend fun handleRemoveDownload(
    currentDao: PodcastDao,
    podcastId: String,
    result: ChannelResult
) {
    val updatedRows = queueMutex.withLock {
        currentDao.markNotDownloaded(podcastId)
    }
    withContext(Dispatchers.Main){
        // Zero updated rows, as with an unknown id, replies false.
        result.success(updatedRows > 0)
    }

}
