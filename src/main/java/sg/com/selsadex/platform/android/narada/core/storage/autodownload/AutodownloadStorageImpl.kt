/*
 * Keeps per-topic autodownload settings as an in-memory list exposed through a StateFlow, and
 * mirrors that list to a preferences DataStore as one JSON string. The list is loaded from storage
 * at most once, guarded by a mutex and a flag. A background launch in init usually does the load,
 * but any reader or writer that takes the lock first does it instead. Writes build the new list,
 * persist it, and then publish it, all under the lock, so concurrent saves run one after another.
 * Single-topic saves also patch the flow before locking, so observers see the change at once.
 */
package sg.com.selsadex.platform.android.narada.core.storage.autodownload

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.narada.core.backend.data.AutodownloadDetail
import sg.com.selsadex.platform.android.narada.core.storage.InternalTopicValues

/**
 * The dispatcher only drives the internal scope; loading and persisting switch to Dispatchers.IO
 * themselves.
 */
internal class AutodownloadStorageImpl(
    private val context: Context,
    private val logger: AndroidLogger,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    @VisibleForTesting
    private val autodownloadDataStore: DataStore<Preferences> = context.autodownloadDataStore
) : AutodownloadStorage {

    /**
     * The only coroutine launched here is the init-time load. Its exceptions are logged by the
     * handler rather than rethrown, and SupervisorJob keeps one failure from cancelling the scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
            CoroutineExceptionHandler { _, throwable ->
                logger.withTag(TAG)
                    .error(throwable, "Failed to persist autodownload settings")
            } +
            dispatcher
    )

    private val mutex = Mutex()
    /**
     * Read and written only while holding mutex; once true, storage is never read again.
     */
    private var isCacheInitialized = false

    @VisibleForTesting
    internal val json = Json {
        // Stored JSON that carries extra fields still decodes instead of failing.
        ignoreUnknownKeys = true
    }

    /**
     * The flow doubles as the cache. It starts empty, so collectors can see an empty list before
     * the first load finishes.
     */
    private val autoDownloadState = MutableStateFlow<List<AutodownloadDetail>>(emptyList())
    private val autoDownloadFlow: StateFlow<List<AutodownloadDetail>> = autoDownloadState

    init {
        // Preloads the cache so flow collectors get stored data without any getter being called.
        scope.launch {
            mutex.withLock { initializeCacheIfNeeded() }
        }
    }

    override fun getAutoDownloadFlow(): StateFlow<List<AutodownloadDetail>> {
        return autoDownloadFlow
    }

    override suspend fun getAutoDownloadTopic(topicCode: String): Boolean {
        mutex.withLock { initializeCacheIfNeeded() }
        // A code missing from the cache gives null, which never equals the enabled value, so the
        // result is false.
        val isAutodownloadEnabled = autoDownloadState.value
            .firstOrNull { it.code == topicCode }
            ?.value == InternalTopicValues.ENABLED.value
        logger.withTag(TAG).debug(
            """
                    Get autodownload topic: $topicCode - enabled: $isAutodownloadEnabled
                """.trimIndent().singleLine()
        )
        return isAutodownloadEnabled
    }

    override suspend fun getAutodownloadTopics(): List<AutodownloadDetail> {
        mutex.withLock { initializeCacheIfNeeded() }
        // Copies the list so the caller gets a snapshot independent of later state updates.
        val snapshot = autoDownloadState.value.toList()
        logger.withTag(TAG).debug(
            """
                    Getting cached autodownload topics: $snapshot
                """.trimIndent().singleLine()
        )
        return snapshot
    }

    override suspend fun saveAutodownloadTopic(topicCode: String, enabled: Boolean) {
        val currentValue = InternalTopicValues.toValue(enabled).value
        // Update the in-memory state right away, before waiting for the lock
        autoDownloadState.update { optimisticSnapshot ->
            val optimisticIndex = optimisticSnapshot.indexOfFirst { it.code == topicCode }
            // If the topic is not in the list yet, for example because the cache has not loaded,
            // this step changes nothing and the locked step decides.
            if (optimisticIndex >= 0) {
                optimisticSnapshot.toMutableList().apply {
                    set(
                        optimisticIndex,
                        this[optimisticIndex].copy(value = currentValue)
                    )
                }.toList()
            } else {
                optimisticSnapshot
            }
        }

        // The change is recomputed under the lock from the loaded state, so writes that landed in
        // between are kept in what gets persisted.
        mutex.withLock {
            initializeCacheIfNeeded()
            val current = autoDownloadState.value
            val existingIndex = current.indexOfFirst { it.code == topicCode }

            if (existingIndex < 0) {
                logger.withTag(TAG).debug("Topic $topicCode=$enabled does not exist, ignoring")
                // This return leaves saveAutodownloadTopic from inside the inline withLock, which
                // releases the lock. This method never adds new topics; only merge or replace can
                // add them.
                return
            }

            val updated = current.toMutableList().apply {
                set(existingIndex, this[existingIndex].copy(value = currentValue))
            }.toList()
            // Persist first, then publish, so the flow takes this list only after the write
            // completed.
            persistAutodownloadTopics(updated)
            autoDownloadState.value = updated

            logger.withTag(TAG).debug("Updated autodownload topic: $topicCode = $enabled")
        }
    }

    override suspend fun saveAutodownloadTopics(
        autodownloadTopics: List<AutodownloadDetail>,
        mode: AutodownloadStorage.StorageMode
    ) {
        mutex.withLock {
            // Copies the input so changes the caller makes to its list afterwards cannot affect
            // the write.
            val incoming = autodownloadTopics.toList()
            when (mode) {
                AutodownloadStorage.StorageMode.Merge -> {
                    // Merge must see stored topics first; otherwise it would merge into an empty
                    // list and persist only the incoming ones.
                    initializeCacheIfNeeded()
                    applyMergeSemantics(incoming)
                }

                AutodownloadStorage.StorageMode.Replace -> {
                    // Replace overwrites everything, so it skips the load.
                    applyReplaceSemantics(incoming)
                }
            }
        }
    }

    private suspend fun applyMergeSemantics(autodownloadTopics: List<AutodownloadDetail>) {
        val current = autoDownloadState.value
        // The map keeps existing order and appends new codes. Example: current [A("x", v1), B] and
        // incoming [A("", v2), C] give [A("x", v2), B, C]. An empty incoming name keeps the old
        // name, and for duplicate incoming codes the last one wins.
        val merged = current.associateBy { it.code }.toMutableMap().apply {
            autodownloadTopics.forEach { incomingTopic ->
                val existing = this[incomingTopic.code]
                val mergedTopic = if (existing == null) {
                    incomingTopic
                } else {
                    existing.copy(
                        name = incomingTopic.name.ifEmpty { existing.name },
                        value = incomingTopic.value
                    )
                }
                this[incomingTopic.code] = mergedTopic
            }
        }.values.toList()

        persistAutodownloadTopics(merged)
        autoDownloadState.value = merged
        logger.withTag(TAG).debug(
            """
                    Merged ${autodownloadTopics.size} autodownload topic statuses: $merged
                """.trimIndent().singleLine()
        )
    }

    private suspend fun applyReplaceSemantics(autodownloadTopics: List<AutodownloadDetail>) {
        persistAutodownloadTopics(autodownloadTopics)
        autoDownloadState.value = autodownloadTopics
        // The flow now matches storage, so later callers skip the disk read.
        isCacheInitialized = true
        logger.withTag(TAG).debug(
            """
                    Replaced ${autodownloadTopics.size} autodownload topic statuses: $autodownloadTopics
                """.trimIndent().singleLine()
        )
    }

    private suspend fun initializeCacheIfNeeded() {
        if (isCacheInitialized) return
        autoDownloadState.value = loadAutodownloadTopicsFromDataStore()
        isCacheInitialized = true
    }

    private suspend fun loadAutodownloadTopicsFromDataStore(): List<AutodownloadDetail> {
        return withContext(Dispatchers.IO) {
            // Takes the current stored snapshot; null only if the data flow ends without emitting.
            val preferences = autodownloadDataStore.data.firstOrNull()
            val jsonStr = preferences?.get(AUTODOWNLOAD_STATUS_KEY)
            // A missing key or an empty string means no topics.
            return@withContext if (jsonStr.isNullOrEmpty()) {
                emptyList()
            } else {
                try {
                    logger.withTag(TAG).debug("Decoding autodownload topics JSON")
                    json.decodeFromString(
                        ListSerializer(AutodownloadDetail.serializer()),
                        jsonStr
                    )
                } catch (e: SerializationException) {
                    logger.withTag(TAG).error(
                        e,
                        "Failed to decode autodownload topics JSON"
                    )
                    emptyList()
                }
            }
        }
    }

    private suspend fun persistAutodownloadTopics(topics: List<AutodownloadDetail>) {
        withContext(Dispatchers.IO) {
            // The whole list is re-encoded into the single key, so each write replaces every
            // topic's stored value at once.
            autodownloadDataStore.edit { preferences ->
                preferences[AUTODOWNLOAD_STATUS_KEY] =
                    json.encodeToString(
                        ListSerializer(AutodownloadDetail.serializer()),
                        topics
                    )
            }
        }
    }

    companion object {
        private const val DEFAULT_ENABLE_AUTODOWNLOAD = false
        /**
         * All topics share this one key as a single JSON array.
         */
        private val AUTODOWNLOAD_STATUS_KEY = stringPreferencesKey("prefs_autodownload_status")
        private const val TAG = "Narada.AutodownloadStorageImpl"
    }
}
