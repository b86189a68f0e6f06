/*
 * Maps between stored entities, in-memory data models and user-facing result objects for one SDK
 * instance. Device attributes and batches are converted both ways. Attribute values are kept as
 * strings plus a data-type name, and batch payloads are kept as text produced by the shared batch
 * serializer. Registration, unregistration and deletion responses become result objects stamped
 * with the account meta of the instance held in sdkInstance, which is the only state the class
 * keeps.
 */
package com.moengage.core.internal.repository.utils

import com.moengage.core.internal.data.getTypeCastedData
import com.moengage.core.internal.data.reports.getBatchSerializer
import com.moengage.core.internal.model.DataTypes
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.data.BatchData
import com.moengage.core.internal.model.data.DeviceAttributeDataPoint
import com.moengage.core.internal.model.data.DeviceAttributeType
import com.moengage.core.internal.model.database.entity.BatchEntity
import com.moengage.core.internal.model.database.entity.DeviceAttributeEntity
import com.moengage.core.internal.model.network.DeleteUserResponse
import com.moengage.core.internal.model.network.registeration.UserRegistrationResponse
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.model.user.deletion.UserDeletionData
import com.moengage.core.model.user.registration.RegistrationData
import com.moengage.core.model.user.registration.RegistrationResult
import com.moengage.core.model.user.registration.RegistrationState
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.json.JSONException
import javax.net.ssl.HttpsURLConnection

internal class ModelMapper(val sdkInstance: SdkInstance) {

    /**
     * The stored data-type string must be the name of a DataTypes constant, because valueOf throws
     * IllegalArgumentException for anything else. That name also drives how getTypeCastedData
     * restores the value and whether the point is marked DATE_TIME, which happens only for
     * ISO_STRING.
     */
    @Throws(JSONException::class)
    fun deviceAttributeEntityToDataPoint(
        deviceAttributeEntity: DeviceAttributeEntity
    ): DeviceAttributeDataPoint {
        return DeviceAttributeDataPoint(
            attributeName = deviceAttributeEntity.attributeName,
            attributeValue = deviceAttributeEntity.attributeValue.getTypeCastedData(
                DataTypes.valueOf(deviceAttributeEntity.attributeDataType)
            ),
            type = if (deviceAttributeEntity.attributeDataType == DataTypes.ISO_STRING.toString()) {
                DeviceAttributeType.DATE_TIME
            } else {
                null
            },
            attributeDataType = DataTypes.valueOf(deviceAttributeEntity.attributeDataType),
            trackedTime = deviceAttributeEntity.trackedTime,
        )
    }

    /**
     * The value and data type are flattened with toString, the form that
     * deviceAttributeEntityToDataPoint reads back. syncStatus comes from the caller rather than
     * from the data point.
     */
    fun deviceAttributeDataPointToEntity(
        deviceAttributeDataPoint: DeviceAttributeDataPoint,
        syncStatus: Int
    ): DeviceAttributeEntity {
        return DeviceAttributeEntity(
            attributeName = deviceAttributeDataPoint.attributeName,
            attributeValue = deviceAttributeDataPoint.attributeValue.toString(),
            attributeDataType = deviceAttributeDataPoint.attributeDataType.toString(),
            trackedTime = deviceAttributeDataPoint.trackedTime,
            syncStatus = syncStatus
        )
    }

    /**
     * Uses the same serializer as batchEntityToBatchData, so a stored payload can be decoded back
     * into the model. The id and retry fields are copied unchanged.
     */
    fun batchDataToBatchEntity(batchData: BatchData): BatchEntity {
        return BatchEntity(
            id = batchData.id,
            payload = getBatchSerializer().encodeToString(batchData.payload),
            retryCount = batchData.retryCount,
            retryReason = batchData.retryReason
        )
    }

    /**
     * Decoding throws if the stored payload text is not in the form the batch serializer expects.
     */
    fun batchEntityToBatchData(batchEntity: BatchEntity): BatchData {
        return BatchData(
            id = batchEntity.id,
            payload = getBatchSerializer().decodeFromString(batchEntity.payload),
            retryCount = batchEntity.retryCount,
            retryReason = batchEntity.retryReason
        )
    }

    /**
     * isSuccess is checked first, so the response code matters only on failure. For example, a
     * failed response with code 403 gives INVALID_DATA, while one with code 500 gives
     * UNREGISTERED; both report FAILURE.
     */
    fun userRegistrationResponseToRegistrationData(response: UserRegistrationResponse): RegistrationData {
        val registrationState: RegistrationState
        val registrationResult: RegistrationResult
        when {
            response.isSuccess -> {
                registrationState = RegistrationState.REGISTERED
                registrationResult = RegistrationResult.SUCCESS
            }
            response.responseCode == HttpsURLConnection.HTTP_FORBIDDEN -> {
                registrationState = RegistrationState.INVALID_DATA
                registrationResult = RegistrationResult.FAILURE
            }
            else -> {
                registrationState = RegistrationState.UNREGISTERED
                registrationResult = RegistrationResult.FAILURE
            }
        }
        return RegistrationData(
            accountMeta = CoreUtils.accountMetaForInstance(sdkInstance),
            registrationType = response.registrationType,
            registrationState = registrationState,
            registrationResult = registrationResult
        )
    }

    /**
     * Mirrors the registration mapping with the states swapped: success gives UNREGISTERED, 403
     * still gives INVALID_DATA, and any other failure leaves the state at REGISTERED.
     */
    fun userUnregistrationResponseToRegistrationData(response: UserRegistrationResponse): RegistrationData {
        val registrationState: RegistrationState
        val registrationResult: RegistrationResult
        when {
            response.isSuccess -> {
                registrationState = RegistrationState.UNREGISTERED
                registrationResult = RegistrationResult.SUCCESS
            }
            response.responseCode == HttpsURLConnection.HTTP_FORBIDDEN -> {
                registrationState = RegistrationState.INVALID_DATA
                registrationResult = RegistrationResult.FAILURE
            }
            else -> {
                registrationState = RegistrationState.REGISTERED
                registrationResult = RegistrationResult.FAILURE
            }
        }
        return RegistrationData(
            accountMeta = CoreUtils.accountMetaForInstance(sdkInstance),
            registrationType = response.registrationType,
            registrationState = registrationState,
            registrationResult = registrationResult
        )
    }

    /**
     * Only the success flag is kept; the response's message and status code are dropped.
     */
    fun deleteUserResponseToUserDeletionData(response: DeleteUserResponse): UserDeletionData {
        return UserDeletionData(
            accountMeta = CoreUtils.accountMetaForInstance(sdkInstance),
            isSuccess = response.isSuccess
        )
    }
}
