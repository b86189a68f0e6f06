/*
 * Declares the local storage contract for analytics: tracked data points, the batches built from
 * them, device attributes, the user session and sync bookkeeping such as sync time, batch number
 * and sent screen names. It holds no state and sets no call order; LocalRepository extends it.
 */
package com.moengage.core.internal.repository.local.analytics

import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import com.moengage.core.internal.model.DeviceAttribute
import com.moengage.core.internal.model.database.entity.BatchEntity
import com.moengage.core.internal.model.database.entity.DataPointEntity
import com.moengage.core.internal.model.database.entity.DeviceAttributeEntity
import com.moengage.core.internal.model.database.entity.analytics.UserSessionEntity

internal interface AnalyticsLocalRepository {

    fun addEvent(dataPoint: DataPointEntity): Long

    fun deleteInteractionData(dataPoints: List<DataPointEntity>): Long

    /**
     * batchSize is handed to the implementation, which decides how many entities come back;
     * callers must cope with an empty list.
     */
    fun getDataPoints(batchSize: Int): List<DataPointEntity>

    fun deleteDataPoints()

    fun hasDataPoints(): Boolean

    fun writeBatch(batch: BatchEntity): Long

    fun deleteDataBatches()

    fun deleteBatch(batchId: Long): Int

    fun updateBatch(batchEntity: BatchEntity): Int

    fun storeLastEventSyncTime(time: Long)

    fun getUsageMetaDataSyncVersion(): Int

    fun storeUsageMetaDataSyncVersion(version: Int)

    fun getLastEventSyncTime(): Long

    fun storeDataTrackingPreference(preference: Boolean)

    fun storeUserSession(session: UserSessionEntity)

    /**
     * Nullable return, so callers must handle the case of no stored session.
     */
    fun getUserSessionEntity(): UserSessionEntity?

    fun deleteUserSession()

    /**
     * Adds the supplied [DeviceAttribute] to the device attributes table or updates it.
     */
    fun addOrUpdateDeviceAttribute(deviceAttribute: DeviceAttribute)

    /**
     * Unlike addOrUpdateDeviceAttribute, this takes the database entity directly and returns a
     * Long instead of Unit.
     */
    fun saveDeviceAttribute(deviceAttribute: DeviceAttributeEntity): Long

    fun getDeviceAttributeByName(attributeName: String): DeviceAttribute?

    fun getDeviceAttribute(attributeKey: String): DeviceAttributeEntity?

    fun getSyncPendingDeviceAttributes(batchSize: Int): List<DeviceAttributeEntity>

    fun hasCustomSyncPendingDeviceAttributes(): Boolean

    @Throws(CryptographyFailedException::class, SecurityModuleMissingException::class)
    fun updateSyncedDeviceAttributes(attributes: List<DeviceAttributeEntity>): Int

    /**
     * Expiry is judged against the caller-supplied currentTime, so the caller controls the cutoff.
     */
    fun deleteExpiredCachedDeviceAttributes(currentTime: Long): Int

    fun deleteAllDeviceAttributes(): Int

    fun deleteUserAttributes()

    fun getFeatureUsageInfo(): Map<String, String>?

    fun saveFeatureUsageInfo(usageInfo: Map<String, String>)

    /**
     * Get number of batches in pending to be sent to the server.
     */
    fun getPendingBatchCount(): Long

    fun deleteDeviceAttributes()

    fun deleteLastFailedBatchSyncData()
    /**
     * Failed batch sync data is kept as one opaque String, handled through this delete, get and
     * store trio.
     */
    fun getLastFailedBatchSyncData(): String?
    fun storeLastFailedBatchSyncData(data: String)
    fun getSentScreenNames(): Set<String>
    fun storeSentScreenNames(screenNames: Set<String>)
    fun storeBatchNumber(batchNumber: Long)
    fun getStoredBatchNumber(): Long
    fun getBatchEntities(batchSize: Int): List<BatchEntity>
    fun removeAnalyticsExpiredData()
}
