package alias

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import com.vwo.packages.logger.enums.LogLevelEnum
import com.renvitor.models.OfflineEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.BatchConfig
import unnamed.EventDatabase
import unnamed.RenvitorInput

object BatchManager {
    @JvmField
    val lock = Mutex()
    @JvmField
    var initialized = false
    @JvmField
    val initTag = "SDK Initialization"
    @JvmField
    var eventStore: EventDatabase? = null

    suspend fun start(
        key: String,
        data: RenvitorInput
    ): Boolean {
        // SDK initialization only runs once
        if (key == initTag && initialized) return true
        // The flag is set only after an initialization run succeeds, inside the lock.
        // The mutex lets only one batch-processing run happen at a time, whatever the key. Calls
        // with any other key run every time.
        return lock.withLock {
            if (key == initTag && initialized) return@withLock true
            val result = withContext(Dispatchers.IO) {
                startBatchProcessing(data, key)
            }
            if (key == initTag && result.success) initialized = true
            result.success
        }
    }

    @JvmStatic
    fun loadEventsFor(accountId: Long, sdkKey: String): MutableList<Collection<*>> {
        // The result holds at most one element, the whole event collection. It is empty when there
        // is no store or no events.
        val allEvents = mutableListOf<Collection<*>>()

        // Retrieve events from the database based on accountId and sdkKey
        val db = eventStore?.getEvents(accountId, sdkKey)

        // Check if data is available
        if (db.isNullOrEmpty()) {
            println("No data found for $accountId and $sdkKey")
            return allEvents
        }

        // Add the events to the list
        allEvents.add(db)

        return allEvents
    }


    @JvmStatic
    fun loadAllEventBatches(): MutableList<Collection<*>> {
        val allEvents = mutableListOf<Collection<*>>()

        // Retrieve distinct accountId and sdkKey pairs from the database
        val pairs = mutableListOf<OfflineEventData>()
        // If the query fails, the error is logged. Any pairs read before the failure are still
        // processed below.
        try {
            eventStore?.let {
                val db = it.databaseHelper.readableDatabase
                SQLiteInstrumentation.rawQuery(
                    db,
                    "SELECT DISTINCT accountId, sdkKey FROM fme_events",
                    null
                )
            }.use {
                if (it?.moveToFirst() == true) {
                    do {
                        val sdkKey = it.getString(it.getColumnIndexOrThrow("sdkKey"))
                        val accountId = it.getLong(it.getColumnIndexOrThrow("accountId"))
                        // Only sdkKey and accountId matter here; the other fields are
                        // placeholders.
                        pairs.add(
                            OfflineEventData(
                                0L,
                                sdkKey,
                                accountId,
                                ""
                            )
                        )
                    } while (it.moveToNext())
                }
            }
        } catch (e: Exception) {
            eventStore?.flagRequest?.logger?.log(
                LogLevelEnum.ERROR,
                "DATABASE_ERROR",
                mapOf("err" to e.message)
            )
        }

        // Iterate through each pair of accountId and sdkKey
        for (pair in pairs) {
            // Retrieve events from the database based on accountId and sdkKey
            val events = eventStore?.getEvents(pair.accountId, pair.sdkKey)

            // Check if data is available for the current accountId and sdkKey
            if (events.isNullOrEmpty()) {
                println("No data found for ${pair.accountId} and ${pair.sdkKey}")
                continue
            }

            // Add the events to the list
            allEvents.add(events)
        }

        return allEvents
    }

    fun isBatchingEnabled(
        config: BatchConfig
    ): Boolean {
        val requestLimitSet = config.batchMinSize > 0
        val timerLimitSet = config.batchUploadTimeInterval > 0
        // Either limit alone enables batching. For example, batchMinSize 0 with an interval of 60
        // is enabled.
        return requestLimitSet || timerLimitSet
    }

    fun configureBatching(
        data: RenvitorInput
    ) {
        val options = data.options
        val config = data.config
        // The options are copied into the config before the check, so the check sees the caller's
        // values.
        config.batchMinSize = options.batchMinSize
        config.batchUploadTimeInterval = options.batchUploadTimeInterval

        // Check if batch events have been set
        val loggerSet = isBatchingEnabled(config)
        val statusText = if (loggerSet) "enabled" else "disabled"

        // Start batch uploading when batching is enabled
        if (loggerSet) {
            val batchManager = data.batchManager
            // The upload coroutine runs in the background. The scope is not kept, so nothing here
            // cancels it.
            CoroutineScope(Dispatchers.IO).launch {
                BatchUploadCoroutine(config, batchManager, data).uploadPeriodically()
            }
        }

        data.logger?.log(
            LogLevelEnum.INFO,
            "ONLINE_BATCH_PROCESSING_STATUS",
            mapOf("status" to statusText)
        )
    }
}
