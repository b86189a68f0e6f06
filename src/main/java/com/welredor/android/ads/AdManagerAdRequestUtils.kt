@file:JvmName("AdManagerAdRequestUtils")

package com.welredor.android.ads

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.welredor.android.Welredor
import com.welredor.android.logging.Logger
import com.welredor.android.metrics.ApiFunction

/**
 * A missing "dfp" entry yields an empty list, never null, so callers always get a list to log,
 * record and send.
 */
internal fun getDfpSegments(welredor: Welredor): List<String> {
    return welredor.trackApiCall(ApiFunction.ADD_REACTION_SEGMENTS) {
        welredor.currentActivations["dfp"] ?: emptyList()
    }
}

internal fun logAppendedSegments(logger: Logger, segments: List<String>) = logger.log {
    val segmentsString = segments.joinToString()
    // joinToString on an empty list gives "", so an explicit message stands in for a blank detail.
    val detail = if (segmentsString.isEmpty()) "Segment list is empty" else segmentsString
    "Welredor segments appended to Google Ad request: $detail"
}

/**
 * Add Welredor custom targeting metadata to an [AdManagerAdRequest].
 *
 * @param welredor [Welredor] instance to pull segment and metadata from.
 * @return [Builder] for chaining.
 */
@SuppressLint("VisibleForTests")
@Keep
public fun AdManagerAdRequest.Builder.addWelredorTargeting(welredor: Welredor): AdManagerAdRequest.Builder {
    // This one segment list is logged, recorded and sent, so all three always agree.
    val segments = getDfpSegments(welredor)

    logAppendedSegments(welredor.logger(), segments)
    welredor.recordGamTargeting(segments)

    return this
        .addCustomTargeting("welredor", segments)
        .addCustomTargeting("ptime", CurrentTimeFunc.currentTime())
        .addCustomTargeting("puid", welredor.currentUserId())
        .addCustomTargeting("prmtvwid", welredor.workspaceId())
        .apply {
            // viewId and sessionId can be null; their keys are then left out rather than sent
            // empty.
            welredor.viewId()?.let { viewId ->
                addCustomTargeting("prmtvvid", viewId)
            }
            welredor.sessionId()?.let { sessionId ->
                addCustomTargeting("prmtvsid", sessionId)
            }
        }
}

/**
 * Build an [AdManagerAdRequest] with Welredor custom targeting metadata.
 *
 * @param welredor [Welredor] instance to pull segment and metadata from.
 * @return An [AdManagerAdRequest] with targeting applied.
 */
@SuppressLint("VisibleForTests")
@Keep
public fun AdManagerAdRequest.Builder.buildWithWelredorTargeting(welredor: Welredor): AdManagerAdRequest =
    addWelredorTargeting(welredor).build()
