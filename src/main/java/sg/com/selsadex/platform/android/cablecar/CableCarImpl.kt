/*
 * Sends analytics events to a Neuron host and fetches Segmento audience segments, keeping the user
 * id and the last segments in SegmentoDataStorage. Every operation is queued as a suspend step on
 * one unlimited channel that a single coroutine drains, so storage writes, sends and fetches run
 * one at a time in queue order. withConfig has to come first: without a config, track reports an
 * error and a fetch returns the stored segments. A failed step goes to errorListener and the queue
 * keeps running.
 */
package sg.com.selsadex.platform.android.cablecar

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.cablecar.api.NeuronSendRequest
import sg.com.selsadex.platform.android.cablecar.segmento.api.SegmentoServiceClient
import sg.com.selsadex.platform.android.cablecar.segmento.api.SegmentoServiceClientImpl
import sg.com.selsadex.platform.android.cablecar.segmento.storage.SegmentoDataStorage
import sg.com.selsadex.platform.android.cablecar.segmento.storage.SegmentoDataStorageImpl
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.SystemClock
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGenerator
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGeneratorImpl
import unnamed.CableCarTracker
import unnamed.NeuronServiceFactory
import unnamed.NeuronServiceProvider

/**
 * Sends Neuron events to the configured host and fetches Segmento audience segments for the
 * remembered MySPH user id. Failures go to [errorListener].
 */
internal class CableCarImpl(
    context: Context,
    private val logger: AndroidLogger,
    private val errorListener: (Throwable) -> Unit,
    private val neuronServiceProvider: NeuronServiceProvider = NeuronServiceFactory(),
    private val segmentoServiceClient: SegmentoServiceClient = SegmentoServiceClientImpl(SystemClock()),
    private val storage: SegmentoDataStorage = SegmentoDataStorageImpl(context),
    private val uniqueIdGenerator: UniqueIdGenerator = UniqueIdGeneratorImpl(context),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : CableCarTracker {

    /**
     * Set by withConfig. fetchSegments reads it when its step runs, while track reads it when it
     * is called.
     */
    private var config: CableCarConfig? = null

    /** The session token the Neuron host returned last; sent with the next event. */
    private var token: String = ""

    /** User-id writes, event sends and segment fetches are handled one at a time, in the order they were sent. */
    private val queue = Channel<suspend () -> Unit>(Channel.UNLIMITED).also { queue ->
        scope.launch { for (step in queue) step() }
    }

    override fun withConfig(cableCarConfig: CableCarConfig): CableCarTracker {
        config = cableCarConfig
        return this
    }

    override fun setUserId(userId: String) {
        // The call returns at once and does not wait for the write. A blank id removes the stored
        // id, so later events are sent without one.
        queue.trySend {
            runReporting {
                if (userId.isBlank()) storage.removeUserId() else storage.writeUserId(userId)
            }
        }
    }

    /** Fetches the user's audience segments (the cached ones when they can't be fetched). */
    override suspend fun sendEvent(): List<String> = CompletableDeferred<List<String>>().also { result ->
        queue.send { result.completeWith(runCatching { fetchSegments() }) }
    }.await()

    /**
     * Returns the stored segments whenever it can't fetch: no config, fetching switched off, no
     * stored user id, or a failed request. For example, with shouldFetchSegments false it returns
     * whatever the last successful fetch stored.
     */
    private suspend fun fetchSegments(): List<String> {
        val config = config ?: return storage.readSegments().toList()
        val userId = storage.readUserId()
        if (!config.shouldFetchSegments || userId.isNullOrBlank()) return storage.readSegments().toList()
        return runReporting {
            val service = segmentoServiceClient.createService(
                baseUrl = config.segmentoBaseUrl,
                signingKey = config.segmentoSigningKey,
                userId = userId,
                isDebug = config.isDebug,
            )
            // Storage keeps the segments as a set, so duplicates collapse and the stored list may
            // come back in a different order.
            service.fetchSegments(userId).also { storage.writeSegments(it.toSet()) }
        } ?: storage.readSegments().toList()
    }

    override fun track(event: CableCarEvent, payload: Map<*, *>) {
        val config = config
        // This check runs at call time, so an event tracked before withConfig is reported and
        // dropped, not kept for later.
        if (config == null) {
            errorListener(IllegalStateException("CableCar is not configured; ${event.eventName} not sent."))
            return
        }
        queue.trySend {
            runReporting {
                val userId = storage.readUserId()
                val browserEvent = buildMap<String, Any> {
                    // Null payload values are left out, and a key that is not a String throws
                    // inside the step and reaches errorListener. The event name and user id are
                    // put after the payload, so they override payload entries with the same keys.
                    payload.forEach { (key, value) -> if (value != null) put(key as String, value) }
                    put(EVENT_KEY, event.eventName)
                    if (!userId.isNullOrBlank()) put(USER_ID_KEY, userId)
                }
                val request = NeuronSendRequest(
                    browserEvents = listOf(browserEvent),
                    neuronId = uniqueIdGenerator.appStorageScoped(),
                    publication = config.publication,
                    token = token,
                )
                val response = neuronServiceProvider
                    .createService(config.apiKey, config.isDebug)
                    .send(config.hostUrl, request)
                // Keeps the returned session token for the next send; a response without a token
                // leaves the previous one in place.
                response.token?.let { token = it }
                logger.withTag(TAG).debug("Sent Neuron event ${event.eventName}: ${response.message}")
            }
        }
    }

    private suspend fun <T> runReporting(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorListener(e)
        null
    }

    private companion object {
        const val TAG = "CableCar"
        const val EVENT_KEY = "event"
        const val USER_ID_KEY = "mySPHUserId"
    }
}
