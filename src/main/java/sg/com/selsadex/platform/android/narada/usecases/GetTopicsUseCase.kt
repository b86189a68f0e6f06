package sg.com.selsadex.platform.android.narada.usecases

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.narada.NaradaTopics
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiHandler
import sg.com.selsadex.platform.android.narada.core.backend.data.AutodownloadDetail
import sg.com.selsadex.platform.android.narada.core.backend.data.GetSubscriptionRequest
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadStorage
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadStorage.StorageMode
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadTopics
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorage
import sg.com.selsadex.platform.android.narada.core.storage.topics.TopicsStorage

/**
 * Fetches subscribed topics for one publication, persists them, and serves them from storage once
 * the pending-fetch flag has been cleared by a successful 200 response.
 */
class GetTopicsUseCase internal constructor(
    private val pushApiHandler: PushApiHandler,
    private val topicsStorage: TopicsStorage,
    private val autodownloadStorage: AutodownloadStorage,
    private val configStorage: ConfigStorage,
    private val publication: String,
    private val logger: AndroidLogger,
    /**
     * Scope used to drive the coalesced API call for [fetchTopicsDeduped]. Pass a longer-lived scope
     * (e.g. `applicationScope`) so the call survives the calling coroutine being cancelled.
     */
    private val scope: CoroutineScope,
    /**
     * What autodownload mode to use when saving (or overwriting),
     * by default it overwrites the records that come from the backend.
     */
    private val autoDownloadMode: StorageMode = StorageMode.Replace,
    /**
     * Optional hook invoked after a successful topic fetch so the locally-cached notification permission
     * can be reconciled with the OS state. Defaults to `null`.
     */
    private val getNotificationEnabledUseCase: GetNotificationEnabledUseCase? = null,
) {
    companion object {
        /**
         * Error code reported when the network fails and storage was never server-validated; it
         * cannot clash with the numeric HTTP codes passed to onError elsewhere.
         */
        const val CACHE_NOT_AVAILABLE = "cache_not_available"
        private const val TAG = "Narada.GetTopicsUseCase"
    }

    /**
     * Read and written only while holding fetchMutex; non-null only while a shared fetch is still
     * running.
     */
    private var fetchInFlight: Deferred<TopicsFetchOutcome>? = null
    private val fetchMutex = Mutex()

    // cache-only success path, emit the stored topics (autodownload filtered to the closed set).
    private suspend fun emitCachedTopics(onSuccess: (NaradaTopics) -> Unit) {
        val cachedEditorial = topicsStorage.getEditorialTopics()
        val cachedAutodownload = autodownloadStorage.getAutodownloadTopics()
        val cachedConfig = configStorage.getConfigTopics()
        logger.withTag(TAG).debug(
            "Returning ${cachedEditorial.size} cached editorial topic(s)"
        )
        onSuccess(
            NaradaTopics(
                editorial = cachedEditorial,
                autodownload = cachedAutodownload.exposedOnly(),
                config = cachedConfig,
            )
        )
    }

    // Filters an autodownload snapshot down to the closed, public [AutodownloadTopics] set.
    private fun List<AutodownloadDetail>.exposedOnly() =
        filter { detail -> AutodownloadTopics.entries.any { it.topicCode == detail.code } }

    /**
     * Performs one `getSubscribedTopics` call for [fetchTopicsDeduped], returning the outcome rather
     * than delivering it via a callback so the result can be shared by every concurrent waiter.
     */
    private suspend fun runDedupedFetch(
        deviceId: String,
        appVersion: String,
    ): TopicsFetchOutcome {
        // Every normal return of getTopics invokes exactly one callback, so this initial value is
        // always overwritten; exceptions other than IOException and HttpException propagate and
        // are rethrown by await.
        var outcome: TopicsFetchOutcome =
            TopicsFetchOutcome.Failure(code = "", message = "") // TODO: find a better way.
        getTopics(
            deviceId = deviceId,
            appVersion = appVersion,
            onSuccess = { outcome = TopicsFetchOutcome.Success(it) },
            onError = { code, message -> outcome = TopicsFetchOutcome.Failure(code, message) },
        )
        return outcome
    }

    /**
     * Coalesces concurrent `getSubscribedTopics` calls into a single in-flight request shared
     * by every concurrent caller. Used by [getTopicsFromCacheOrFetch] when the cache is not
     * yet server-validated; all awaiters share a single round-trip and receive the same result.
     */
    suspend fun fetchTopicsDeduped(
        deviceId: String,
        appVersion: String,
    ): TopicsFetchOutcome {
        val job = fetchMutex.withLock {
            val existing = fetchInFlight
            // Later callers join the running fetch even if they pass a different deviceId or
            // appVersion; the first caller's arguments are the ones sent.
            if (existing != null) return@withLock existing
            // Launched in the injected scope rather than the caller's, so one awaiter being
            // cancelled only cancels its own await, not the shared request.
            val job = scope.async {
                try {
                    runDedupedFetch(deviceId, appVersion)
                } finally {
                    // Takes the same mutex, so this cannot run until the launching caller has
                    // stored the job and released the lock; a finished job is therefore never left
                    // behind, and the next call starts a fresh fetch.
                    fetchMutex.withLock { fetchInFlight = null }
                }
            }
            fetchInFlight = job
            job
        }
        return job.await()
    }

    suspend fun getTopics(
        deviceId: String,
        appVersion: String,
        onSuccess: (topics: NaradaTopics) -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        logger.withTag(TAG).debug(
            "Getting subscribed topics for publication: $publication"
        )

        // Capture the pending-sync signal before the network call so a mid-fetch mutation
        // can be detected after the await returns.
        val pendingBefore = topicsStorage.getPendingSyncStatus()

        val request = GetSubscriptionRequest(
            deviceId = deviceId,
            pub = publication,
            appVersion = appVersion,
        )

        try {
            val response = pushApiHandler.getSubscribedTopics(
                publication = publication,
                request = request
            )

            // Only exactly 200 counts as success; any other code in the response body goes to
            // onError.
            if (response.code == 200) {
                logger.withTag(TAG).debug(
                    "Successfully fetched subscribed topics from Push API"
                )

                // A 200 with no data yields empty lists, which then overwrite whatever was stored
                // unless the save is skipped below.
                val editorialTopics = response.data?.editorial ?: emptyList()
                // The full autodownload list is stored; only the copy handed to onSuccess is
                // filtered to the exposed set.
                val autodownloadTopics = response.data?.autodownload ?: emptyList()
                val configTopics = response.data?.config ?: emptyList()
                // Only a false-to-true change skips the save; a flag that was already pending
                // before the call does not block persisting.
                val pendingAfter = topicsStorage.getPendingSyncStatus()

                // If the flag transitioned false → true, a local mutation landed mid-fetch.
                // Skip persisting the response and leave local state authoritative — the next
                // sync trigger will reconcile.
                if (!pendingBefore && pendingAfter) {
                    logger.withTag(TAG).debug(
                        """
                        Preserving local state — mutation detected during fetch.
                        Backend response is the snapshot in time, but local
                        subscription state is left intact so unsynced mutations
                        are not clobbered. The next sync trigger will reconcile.
                        """.trimIndent().singleLine()
                    )
                } else {
                    // Save editorial topics
                    topicsStorage.saveEditorialTopics(editorialTopics)

                    // Save autodownload topics
                    autodownloadStorage.saveAutodownloadTopics(autodownloadTopics, autoDownloadMode)

                    // Save config topics
                    configStorage.saveConfigTopics(configTopics)
                }

                // Reconcile locally-cached notification permission with the OS state now that
                // topics have been fetched. Best-effort — no-op when the use case is not wired.
                getNotificationEnabledUseCase?.alignWithPermission()

                // Filter Autodownload topics
                val filteredAutodownloadTopics = autodownloadTopics.exposedOnly()

                // This client has now been server-validated.
                topicsStorage.savePendingFetchStatus(false)
                // Delivers the backend lists even when persisting was skipped, so callers can
                // receive data that differs from storage. The pending-fetch flag is cleared in
                // both cases.
                onSuccess(
                    NaradaTopics(
                        editorial = editorialTopics,
                        autodownload = filteredAutodownloadTopics,
                        config = configTopics
                    )
                )
            } else {
                logger.withTag(TAG).debug(
                    """
                        Failed to fetch subscribed topics from Push API,
                        code: ${response.code}
                    """.trimIndent().singleLine()
                )
                // The HTTP code is passed as its decimal string, for example "404", with an empty
                // message when none is given.
                onError(response.code.toString(), response.message ?: "")
            }
        } catch (e: IOException) {
            // When offline, cached topics are served only after a past successful fetch has
            // validated them; otherwise the offline failure is reported as an error.
            val cacheNotValidated = topicsStorage.getPendingFetchStatus()
            if (cacheNotValidated) {
                logger.withTag(TAG).debug(
                    "[IOException] No network (${e.message ?: ""}), and cache has not been validated by the server — returning cache_not_available"
                )
                onError(CACHE_NOT_AVAILABLE, "Topics cache has not been validated by the server.")
                return
            }
            logger.withTag(TAG).debug(
                "[IOException] No network (${e.message ?: ""}), falling back to the cached snapshot"
            )
            emitCachedTopics(onSuccess)
        } catch (e: HttpException) {
            logger.withTag(TAG).debug(
                """
                [HttpException] Failed to fetch subscribed topics from Push API,
                code: ${e.code()}
            """.trimIndent().singleLine()
            )
            onError(e.code().toString(), e.message())
        }
    }

    /**
     * Get topics from cache or fetch from API.
     * First checks if cache has been server-validated for this identity. If it has, returns the
     * stored topics without hitting the network. Otherwise falls back to [fetchTopicsDeduped].
     *
     * @param onSuccess Callback with topics data
     * @param onError Callback with error details
     */
    suspend fun getTopicsFromCacheOrFetch(
        deviceId: String,
        appVersion: String,
        onSuccess: (topics: NaradaTopics) -> Unit,
        onError: (code: String, message: String) -> Unit,
    ) {
        // Cache only counts as "available" once this identity completed a successful backend
        // fetch — getTopics clears the pending-fetch flag on success.
        val cacheNotValidated = topicsStorage.getPendingFetchStatus()
        // A validated cache never touches the network here, so backend changes are only picked up
        // once the pending-fetch flag is set again.
        if (!cacheNotValidated) {
            logger.withTag(TAG).debug(
                "Cache is server-validated — returning cached topics without a fetch"
            )
            emitCachedTopics(onSuccess)
            return
        }

        logger.withTag(TAG).debug(
            "Cache not server-validated for this identity — fetching from Push API"
        )
        // Goes through the shared fetch, so concurrent first-time callers cause a single request
        // and all receive the same outcome.
        when (val outcome = fetchTopicsDeduped(deviceId = deviceId, appVersion = appVersion)) {
            is TopicsFetchOutcome.Success -> onSuccess(outcome.topics)
            is TopicsFetchOutcome.Failure -> onError(outcome.code, outcome.message)
        }
    }
}
