/*
 * Persists a domain-mapping JSON text in a file under the app's files directory, and its
 * last-updated time as a millisecond long in a preferences DataStore. The two values are written
 * and read independently, so no call order is needed and either may exist without the other. Every
 * method catches any Throwable, logs it under the DomainMappingStorage tag, and reports failure as
 * false from saves or null from reads instead of throwing.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import java.io.File
import unnamed.DomainMappingStorage
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Storage for domain mapping. Uses both file and data store.
 */
internal class DomainMappingStorageImpl(
    private val context: Context,
    private val logger: AndroidLogger,
) : DomainMappingStorage {

    /**
     * Holds the time as whole milliseconds; renaming this key would make previously saved times
     * read back as null.
     */
    private val lastUpdatedTimeKey = longPreferencesKey("retailconnect_last_updated_time")

    /**
     * Resolved on each access, so it always names the same fixed file under filesDir.
     */
    val mappingFile: File
        get() = context.filesDir.resolve("retailconnect_domain_mapping.json")

    override suspend fun saveDomainMapping(json: String): Boolean {
        return try {
            // Replaces the whole file content rather than appending to it.
            mappingFile.writeText(json)
            true
        } catch (throwable: Throwable) {
            logger.withTag("DomainMappingStorage")
                .error(throwable, "Failed to save domain mapping JSON!")
            false
        }
    }

    override suspend fun saveLastUpdatedTime(
        lastUpdatedTime: Duration
    ): Boolean {
        return try {
            // inWholeMilliseconds truncates sub-millisecond parts, so 1.5009 seconds is stored as
            // 1500.
            context.dataStore.edit { preferences ->
                preferences[lastUpdatedTimeKey] = lastUpdatedTime.inWholeMilliseconds
            }
            true
        } catch (throwable: Throwable) {
            logger.withTag("DomainMappingStorage")
                .error(throwable, "Failed to save last updated time!")
            false
        }
    }

    override suspend fun readDomainMapping(): String? {
        return try {
            // A missing file and a blank file both yield null, just like a read failure, so
            // callers cannot tell these cases apart.
            if (mappingFile.exists().not()) return null
            mappingFile.readText().ifBlank {
                logger.withTag("DomainMappingStorage").debug("Domain mapping JSON is blank!")
                null
            }
        } catch (throwable: Throwable) {
            logger.withTag("DomainMappingStorage")
                .error(throwable, "Failed to read domain mapping JSON!")
            null
        }
    }

    override suspend fun readLastUpdatedTime(): Duration? {
        return try {
            // first() takes the current snapshot and stops collecting; an absent key maps to null.
            context.dataStore.data
                .map { preferences ->
                    preferences[lastUpdatedTimeKey]?.toDuration(DurationUnit.MILLISECONDS)
                }.first()
        } catch (throwable: Throwable) {
            logger.withTag("DomainMappingStorage")
                .error(throwable, "Failed to read last updated time!")
            null
        }
    }

    companion object
}
