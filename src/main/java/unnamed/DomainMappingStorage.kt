package unnamed

import kotlin.time.Duration

/** Keeps the last merchant-domain mapping JSON and the time it was fetched. */
interface DomainMappingStorage {
    suspend fun saveDomainMapping(json: String): Boolean

    suspend fun saveLastUpdatedTime(lastUpdatedTime: Duration): Boolean

    suspend fun readDomainMapping(): String?

    suspend fun readLastUpdatedTime(): Duration?
}
