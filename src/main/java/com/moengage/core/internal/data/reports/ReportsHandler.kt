/*
 * Turns internal report-sync values into public analytics types. A sync trigger point becomes an
 * event sync trigger type, and a report response code becomes a request failure reason. Both
 * conversions are pure extension functions with no shared state. The file also declares short
 * string keys and a private size limit of 5.
 */
package com.moengage.core.internal.data.reports

import com.moengage.analytics.MoEEventSyncTriggerType
import com.moengage.core.internal.model.network.ReportAddResponse
import com.moengage.core.model.MoERequestFailureReason

internal fun ReportSyncTriggerPoint.toSyncTriggerType(): MoEEventSyncTriggerType {
    // Several points share one type: both the periodic background flush and the background
    // fallback give BACKGROUND, while APP_BACKGROUND gives APP_CLOSE. The four user-change points
    // give USER_CHANGE, and any point not listed falls to OTHER.
    return when (this) {
        ReportSyncTriggerPoint.APP_FOREGROUND_PERIODIC_FLUSH ->
            MoEEventSyncTriggerType.FOREGROUND_PERIODIC
        ReportSyncTriggerPoint.APP_BACKGROUND_PERIODIC_FLUSH,
        ReportSyncTriggerPoint.APP_BACKGROUND_FALLBACK ->
            MoEEventSyncTriggerType.BACKGROUND
        ReportSyncTriggerPoint.APP_BACKGROUND -> MoEEventSyncTriggerType.APP_CLOSE
        ReportSyncTriggerPoint.SYNC_INTERACTION_DATA_METHOD_TRIGGERED ->
            MoEEventSyncTriggerType.MANUAL
        ReportSyncTriggerPoint.USER_LOGOUT,
        ReportSyncTriggerPoint.FORCE_LOGOUT,
        ReportSyncTriggerPoint.SET_USER_ATTRIBUTE_UNIQUE_ID,
        ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE -> MoEEventSyncTriggerType.USER_CHANGE
        else -> MoEEventSyncTriggerType.OTHER
    }
}

internal fun ReportAddResponse.toFailureReason(): MoERequestFailureReason {
    // Order matters: 401 and 403 are tested before the 400..599 range, so they give
    // AuthenticationFailed rather than ServerError. For example, 500 gives ServerError, 0 or -1
    // gives NetworkError, and 200 or 302 gives UnknownError.
    val reason = when {
        this.responseCode == 401 || this.responseCode == 403 -> {
            MoERequestFailureReason.AuthenticationFailed
        }

        this.responseCode in 400..599 -> {
            MoERequestFailureReason.ServerError
        }

        this.responseCode <= 0 -> {
            MoERequestFailureReason.NetworkError
        }

        else -> {
            MoERequestFailureReason.UnknownError
        }
    }
    return reason
}

internal const val LAST_BATCH = "l_b"
internal const val TRIGGER_POINT = "t_p"
internal const val RETRY_COUNT = "r_c"
internal const val RETRY_REASON = "r_r"
private const val MAX_RETRY_REASONS_SIZE = 5
