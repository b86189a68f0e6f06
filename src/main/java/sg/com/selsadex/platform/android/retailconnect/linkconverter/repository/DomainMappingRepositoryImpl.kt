/*
 * Keeps an in-memory map from domain to Vendor and refreshes it at most once per ttl. fetchMapping
 * holds a mutex while it does all the work. It takes the last fetch time from memory, else from
 * storage, else zero. When that time is older than ttl, it gets JSON from the forced string or the
 * remote service, parses it, and on success swaps in the map and persists it. getDomainMappings
 * only reads the current map, so it returns empty until fetchMapping has loaded something.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock
import sg.com.selsadex.platform.android.commonutil.datetime.clock.SystemClock
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.ApiService
import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.MerchantDomainMappingResponse
import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.Vendor
import sg.com.selsadex.platform.android.retailconnect.linkconverter.storage.DomainMappingStorageImpl
import unnamed.DomainMappingRepository
import unnamed.DomainMappingStorage

internal class DomainMappingRepositoryImpl(
    private val context: Context,
    private val logger: AndroidLogger,
    private var service: ApiService? = null,
    private val clock: Clock = SystemClock(),
    private val ttl: Duration = 12.hours,
    private val storage: DomainMappingStorage = DomainMappingStorageImpl(context, logger),
) : DomainMappingRepository {

    companion object

    /**
     * When set, this replaces the remote download, but it is still used only once the TTL has
     * expired.
     */
    private var forcedJson: String? = null
    private var mappings: Map<String, Vendor>? = null
    /**
     * Clock time of the last successful parse, or the stored time once loaded; null only before
     * the first fetchMapping.
     */
    private var lastFetchMark: Duration? = null
    private val json = Json {
        allowStructuredMapKeys = true
    }
    /**
     * Serialises fetchMapping so that concurrent callers cannot fetch twice or interleave writes
     * to mappings and lastFetchMark.
     */
    private val mutex = Mutex()

    override fun setForcedMappingJson(forcedMappingJson: String) {
        this.forcedJson = forcedMappingJson
    }

    override fun setService(service: ApiService?) {
        this.service = service
    }

    override suspend fun fetchMapping(): Unit = mutex.withLock {
        // Load from storage if we haven't
        val storedLastUpdatedTime = lastFetchMark ?: storage.readLastUpdatedTime() ?: Duration.ZERO
        lastFetchMark = storedLastUpdatedTime

        // Example: mark 10h, now 20h, ttl 12h gives 10h < 12h, so the fetch is skipped.
        if (clock.currentTime() - storedLastUpdatedTime < ttl) {
            logger.withTag("RetailConnect.DomainMappingRepository").debug(
                """
                    Skipping domain mapping fetch: $storedLastUpdatedTime, within TTL of $ttl.
                    """.singleLine()
            )
        } else {
            // Either read the forced json, or read from remote
            val jsonString = forcedJson?.also {
                logger.withTag("RetailConnect.DomainMappingRepository")
                    .debug("Using forced domain mapping JSON, skipping fetch from remote.")
            } ?: run {
                logger.withTag("RetailConnect.DomainMappingRepository").debug(
                    """
                        Fetching domain mapping from remote, last updated: $storedLastUpdatedTime,
                        beyond TTL of $ttl.
                        """.singleLine()
                )
                fetchJsonFromRemote()
            }

            // A null string (no service, failed response or exception) or a failed parse leaves
            // the map and mark unchanged, so the next call retries.
            if (jsonString != null) {
                val newMappings = parseMappings(jsonString)
                if (newMappings != null) {
                    mappings = newMappings
                    val now = clock.currentTime()
                    lastFetchMark = now

                    // Attempt to save to storage
                    if (storage.saveDomainMapping(jsonString)) {
                        storage.saveLastUpdatedTime(now)
                    }
                }
            }
        }

        // This also runs when the fetch was skipped, for example after a restart when the mark
        // comes from storage but the map is null. It falls back to the saved JSON, or to an empty
        // map that stops further reloads.
        mappings ?: run {
            mappings = storage.readDomainMapping()?.let { parseMappings(it) } ?: emptyMap()
        }
    }

    override fun getDomainMappings(): Map<String, Vendor> {
        return mappings ?: emptyMap()
    }

    /**
     * Runs on the IO dispatcher and returns null when the service is unset, the status is
     * unsuccessful, the body is missing, or anything throws (logged).
     */
    private suspend fun fetchJsonFromRemote(): String? {
        return withContext(Dispatchers.IO) {
            runCatching {
                val response = getService()?.fetchDomainMappings()
                if (response?.isSuccessful == true) {
                    response.body()?.string()
                } else {
                    null
                }
            }
                .onFailure {
                    logger.withTag("RetailConnect.DomainMappingRepository")
                        .error(it, "Failed to fetch merchant domain mappings from remote")
                }
                .getOrNull()
        }
    }

    internal fun getService(): ApiService? {
        return service
    }

    /**
     * associate keeps the last vendor when a domain repeats. Any decode error is logged and yields
     * null.
     */
    private fun parseMappings(mappingsJson: String): Map<String, Vendor>? {
        return runCatching {
            val response = json.decodeFromString<MerchantDomainMappingResponse>(mappingsJson)
            response.mappings
                .associate { mapping ->
                    mapping.domain to Vendor.fromString(mapping.vendor)
                }
        }.onFailure {
            logger.withTag("RetailConnect.DomainMappingRepository")
                .error(it, "Failed to decode merchant domain mappings JSON from storage")
        }.getOrNull()
    }

}
