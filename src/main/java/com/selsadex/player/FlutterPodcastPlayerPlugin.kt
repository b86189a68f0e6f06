package com.selsadex.player

import com.selsadex.player.db.PodcastDatabase
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import unnamed.Podcast
import unnamed.PodcastDao
import unnamed.PodcastMapper

/** Serialises the read-then-write changes of the podcast library. */
val queueMutex = Mutex()

/** The podcast library store (queue, downloads, recently played) on channel `com.selsadex.player`. */
class FlutterPodcastPlayerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null
    private var dao: PodcastDao? = null
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        dao = PodcastDatabase.getDatabase(binding.applicationContext).podcastDao()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        scope.cancel()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val currentDao = dao ?: return result.error("NOT_ATTACHED", "Podcast store is not attached", null)
        val podcastId = call.argument<String>("podcastId")
        scope.launch {
            try {
                when (call.method) {
                    "getQueued" -> handleGetList({ currentDao.getQueuedPodcasts() }, result)
                    "getRecent" -> handleGetList({ currentDao.getRecentPodcasts() }, result)
                    "getDownloaded" -> handleGetList({ currentDao.getDownloadedPodcasts() }, result)
                    "isQueued" -> handleIsQueued(currentDao, podcastId.orEmpty(), result)
                    "removeFromQueue" -> handleRemoveFromQueue(currentDao, podcastId.orEmpty(), result)
                    "removeDownload" -> handleRemoveDownload(currentDao, podcastId.orEmpty(), result)
                    "upsert" -> {
                        @Suppress("UNCHECKED_CAST")
                        val args = (call.argument<Map<String, Any>>("podcast") ?: emptyMap()).toMutableMap()
                        val item = PodcastMapper.fromMap(args)
                        handleUpsert(
                            currentDao, item.podcastId, call.argument<Boolean>("queued") == true,
                            call.argument<Boolean>("downloaded") == true, call.argument<Boolean>("recent") == true,
                            args, this@FlutterPodcastPlayerPlugin, item, result,
                        )
                    }
                    else -> withContext(Dispatchers.Main) { result.notImplemented() }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { result.error("PODCAST_DB_ERROR", e.message, null) }
            }
        }
    }

    /** A new library entry from the Dart side's item, with the requested flags set. */
    fun buildPodcast(item: Podcast, setQueued: Boolean, setDownloaded: Boolean, setRecent: Boolean): Podcast =
        item.copy(
            isQueued = if (setQueued) 1 else item.isQueued,
            isDownloaded = if (setDownloaded) 1 else item.isDownloaded,
            isRecentPlay = if (setRecent) 1 else item.isRecentPlay,
        )

    companion object {
        const val CHANNEL = "com.selsadex.player"
    }
}
