/*
 * Assembles request payload objects for device authorization, device data, remote logs and report
 * batches from SDK data models and caller-supplied query parameters. The builders keep no state
 * and do not depend on each other. Callers pass in the data plus a query-parameter map or builder,
 * and get back a payload model for the network layer. The authorization builder encrypts its body
 * and may throw the cryptography or security-module exceptions it declares. The report builder
 * needs the batch meta to be present.
 */
package com.moengage.core.internal.repository.utils

import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import com.moengage.core.internal.model.data.DeviceInfo
import com.moengage.core.internal.model.data.ReportPayload
import com.moengage.core.internal.model.logging.RemoteLog
import com.moengage.core.internal.model.network.data.DeviceDataPayload
import com.moengage.core.internal.model.network.data.DeviceMeta
import com.moengage.core.internal.model.network.data.ReportAddPayload
import com.moengage.core.internal.model.network.logger.LogRequestField
import com.moengage.core.internal.model.network.logger.LogRequestLakeField
import com.moengage.core.internal.model.network.logger.LogRequestPayload
import com.moengage.core.internal.model.network.security.DeviceAuthorizationPayload
import com.moengage.core.internal.utils.JsonObjectBuilder
import com.moengage.core.internal.utils.convertToJsonElement
import com.moengage.core.internal.utils.getEncryptedAuthorizationBody

import unnamed.AttributeMap
import unnamed.AttributeMapBuilder
import unnamed.IllegalStateThrower
import unnamed.string

internal class NetworkPayloadBuilder {

    /**
     * The body holds only the workspace id under app_key and is encrypted by
     * getEncryptedAuthorizationBody before it is wrapped. Encryption problems surface as the
     * declared exceptions.
     */
    @Throws(CryptographyFailedException::class, SecurityModuleMissingException::class)
    internal fun buildAuthorizeDevicePayload(workspaceId: String): DeviceAuthorizationPayload {
        val payloadBuilder = AttributeMapBuilder()
        payloadBuilder.string("app_key", workspaceId)
        val payloadJson = getEncryptedAuthorizationBody(requestBody = payloadBuilder.build())
        return DeviceAuthorizationPayload(payloadJson)
    }

    /**
     *  This method builds the payload for device data
     *  @param [deviceInfo] - The device info
     *  @param [deviceMeta] - The device meta for the request
     *  @param [queryParams] - The query params for the request
     */
    internal fun buildDevicePayload(
        deviceInfo: DeviceInfo?,
        deviceMeta: DeviceMeta,
        queryParams: AttributeMap
    ) = DeviceDataPayload(
        deviceInfo?.osVersion,
        deviceInfo?.osApiLevel,
        deviceInfo?.name,
        deviceInfo?.model,
        deviceInfo?.product,
        deviceInfo?.manufacturer,
        deviceInfo?.carrier,
        deviceInfo?.densityDpi,
        deviceInfo?.width,
        deviceInfo?.height,
        deviceInfo?.gaid,
        deviceInfo?.isLimitedAdTracking,
        deviceInfo?.androidId,
        deviceMeta,
        queryParams
    )

    /**
     * Every RemoteLog becomes one LogRequestField, and empty or blank parts are sent as null
     * rather than as empty values. session-id is added to the query parameters only when sessionId
     * is non-null.
     */
    internal fun buildLogRequestPayload(
        logs: List<RemoteLog>,
        sessionId: String? = null,
        queryParams: JsonObjectBuilder
    ) = LogRequestPayload(
        logs.map {
            LogRequestField(
                logType = it.logType,
                time = it.time,
                lakeInfo = LogRequestLakeField(
                    message = it.remoteMessage.message,
                    logData = if (it.remoteMessage.logData.isNotEmpty()) {
                        // Each logData pair becomes its own one-entry map, so the pairs (a, 1) and
                        // (b, 2) give [{a: 1}, {b: 2}] rather than one merged map.
                        it.remoteMessage.logData.map {
                            mapOf(
                                it.first to it.second.convertToJsonElement()
                            )
                        }
                    } else null,
                    errorMessage = with(it.remoteMessage.errorString) {
                        // A null, empty or whitespace-only error string is sent as null.
                        if (isNullOrBlank()) null else this
                    }
                )
            )
        },
        queryParams = if (sessionId == null) queryParams.build() else queryParams
            .putString(
                "session-id",
                sessionId
            ).build()
    )

    internal fun buildReportAddPayload(
        batchPayload: ReportPayload,
        queryParams: JsonObjectBuilder
    ): ReportAddPayload? {
        // The payload is built only when meta is set; otherwise the missing meta is reported
        // through IllegalStateThrower.
        if (batchPayload.meta != null) {
            return ReportAddPayload(
                batchPayload.viewsCount,
                batchPayload.viewsInfo,
                batchPayload.meta,
                batchPayload.identifiers,
                batchPayload.device,
                queryParams.build()
            )
        } else {
            IllegalStateThrower.throwIllegalState("Batch meta data cannot be null")
        }
        return null
    }
}
