/*
 * Adds or changes a podcast record while holding queueMutex, then replies true on the main thread.
 * An existing row is copied and patched: each flag passed as true sets its field to 1, a flag
 * passed as false leaves the field unchanged, and each recognised key in args replaces its field.
 * When no row exists, the plugin builds a new podcast from item and the three flags. The lock is
 * held from the read through the DAO insert, so the download and queue-removal handlers, which
 * take the same lock, cannot write between them.
 */
package com.selsadex.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import io.flutter.plugin.common.MethodChannel.Result as ChannelResult
import unnamed.Podcast
import unnamed.PodcastDao

 suspend fun handleUpsert(
    currentDao: PodcastDao,
    podcastId: String,
    setQueued: Boolean,
    setDownloaded: Boolean,
    setRecent: Boolean,
    args: MutableMap<String, Any>?,
    plugin:FlutterPodcastPlayerPlugin,
    item: Podcast,
    result: ChannelResult
) {
    queueMutex.withLock {
        val existing = currentDao.getPodcast(podcastId)

        val podcastToUpsert = if (existing != null) {
            // Work on a copy of the existing podcast
            val updated = existing.copy()

            // Apply boolean flags
            if (setQueued) updated.isQueued = 1
            if (setDownloaded) updated.isDownloaded = 1
            if (setRecent) {
                updated.isRecentPlay = 1

                // Stamps the current instant in UTC with millisecond precision and a literal Z
                // suffix.
                val sdf = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
                sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
                updated.updatedTime = sdf.format(java.util.Date())
            }

            // Apply argument updates
            args?.let { map ->
                map["header"]?.let { updated.header = it as? String ?: existing.header }
                // A key mapped to null leaves its field untouched, and a value of the wrong type
                // keeps the existing value.
                map["title"]?.let { updated.title = it as? String ?: existing.title }
                map["description"]?.let { updated.description = it as? String ?: existing.description }
                map["posterImage"]?.let { updated.posterImage = it as? String ?: existing.posterImage }
                map["url"]?.let { updated.url = it as? String ?: existing.url }
                map["shareUrl"]?.let { updated.shareUrl = it as? String ?: existing.shareUrl }
                // Any Number is accepted and truncated toward zero, so 12.9 becomes 12.
                map["duration"]?.let { updated.duration = (it as? Number)?.toInt() ?: existing.duration }
                map["episode"]?.let { updated.episode = it as? String ?: existing.episode }
                map["publicationTime"]?.let { updated.publicationTime = it as? String ?: existing.publicationTime }

                // When setRecent has just stamped the time, an updatedTime passed in args is
                // ignored, so the fresh timestamp wins.
                if (!setRecent) {
                    map["updatedTime"]?.let { updated.updatedTime = it as? String ?: existing.updatedTime }
                }

                map["filePath"]?.let { updated.filePath = it as? String ?: existing.filePath }
                map["programName"]?.let { updated.programName = it as? String ?: existing.programName }
            }
            updated
        } else {
            // New Podcast scenario
            plugin.buildPodcast(
                item,
                setQueued,
                setDownloaded,
                setRecent
            )
        }

        // Perform the actual database write
        currentDao.insert(podcastToUpsert)
    }
    // This reply is reached only after the insert returns, since an exception from the DAO ends
    // the function before it.
    return withContext(Dispatchers.Main) {
        result.success(true)
    }
}
