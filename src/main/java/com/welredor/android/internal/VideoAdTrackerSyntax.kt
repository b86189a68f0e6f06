/*
 * Supplies, as default interface methods, the creation of a video ad tracker whose calls are
 * recorded as API calls. trackVideoAd wraps creation under TRACK_AD_VIEW_MEDIA_TRACKER. The new
 * tracker gets a random ad id, pushes the ad and content details into the error recorder and
 * builds an AdEventTracker fed by the event sink, trigger, config and properties stamped with
 * local_time. It then immediately logs a VideoAdView. Calling trackAd later marks completion and
 * then notifies the implementer through onAdTrackerCompleted and afterAdTrackerCompleted.
 */
package com.welredor.android.internal

import ads.asUserProperty
import com.welredor.android.AdContext
import com.welredor.android.AdEventTracker
import com.welredor.android.AdId
import com.welredor.android.AdTracker
import com.welredor.android.EventProperties
import com.welredor.android.logging.Logger
import com.welredor.android.metrics.ApiFunction
import config.ConfigProvider
import events.EventSink
import events.ErrorRecorder
import java.io.Closeable
import java.util.UUID
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

internal interface VideoAdTrackerSyntax : AlertColors, ApiCallTracker, ApiMetrics, TrackingState, Lifecycle, Closeable {

    val logger: Logger

    fun automaton(): AhoCorasickAutomaton

    fun configProvider(): ConfigProvider

    fun eventSink(): EventSink

    fun errorRecorder(): ErrorRecorder

    fun trackVideoAd(
        trackingIdTimeout: Long,
        adProperties: AdTracker.AdProperties?,
        info: AdContext.Info?,
        properties: EventProperties?
    ): AdTracker = ApiFunction.TRACK_AD_VIEW_MEDIA_TRACKER.trackApiCall {
        // this is passed both as the extension receiver and as syntax, so inside createAdTracker
        // both names refer to the same instance.
        createAdTracker(properties, this, info, trackingIdTimeout, adProperties)
    }

    private fun VideoAdTrackerSyntax.createAdTracker(
        baseProperties: EventProperties?,
        syntax: VideoAdTrackerSyntax,
        info: AdContext.Info?,
        trackingIdTimeout: Long,
        properties: AdTracker.AdProperties?
    ): AdTracker {
        // local_time is the current time in the device's default zone, formatted with
        // LOCAL_TIME_FORMAT. It is added on top of the caller's properties when they are given,
        // and otherwise it is the only property. These stamped properties go only to
        // AdEventTracker, not to the VideoAdView entry below.
        val localProperties: EventProperties = baseProperties
            ?.toBuilder()
            ?.with("local_time", ZonedDateTime.now(ZoneId.systemDefault()).format(EventProperties.LOCAL_TIME_FORMAT))
            ?.build()
            ?: EventProperties.Builder().with("local_time", ZonedDateTime.now(ZoneId.systemDefault()).format(EventProperties.LOCAL_TIME_FORMAT)).build()

        return object : AdTracker {
            // A fresh random UUID is made for each tracker, so each call to trackVideoAd yields a
            // distinct ad id.
            private val adId = AdId(UUID.randomUUID().toString())

            // The ad context is recorded before the event tracker is created
            init {
                // Property initializers and init blocks run in declaration order, so these
                // error-recorder values are set before AdEventTracker is constructed.
                errorRecorder().setAdId(adId.id)
                errorRecorder().setContentId(info?.contentId)
                errorRecorder().setContentTitle(info?.contentTitle)
                errorRecorder().setContentUrl(info?.contentUrl)
            }

            // System::currentTimeMillis is passed as a function, so the tracker reads the time
            // when it needs it rather than once at creation.
            private val adEventTracker = AdEventTracker(
                trackingIdTimeout,
                adId,
                eventSink(),
                properties,
                automaton().trigger(),
                localProperties,
                "VideoAdView",
                "VideoAdClicked",
                "VideoAdEngagement",
                "VideoAdCompletion",
                configProvider(),
                500L,
                System::currentTimeMillis
            )

            // This block runs after adEventTracker exists. The VideoAdView entry merges the
            // user-property form of the ad properties with the unstamped base properties.
            init {
                val onEvent: () -> Unit = { syntax.onAdTrackerEvent() }

                trackEvent(adId, "VideoAdView", EventProperties.merge(properties?.asUserProperty(), baseProperties))
            }

            override fun trackAd() {
                val tracker = this
                with(syntax.apiCallTracker()) {
                    // Completion is recorded as a COMPLETION_AD_TRACKER API call inside
                    // withRunningDependencies. The completion is tracked before
                    // onAdTrackerCompleted receives this tracker, and afterAdTrackerCompleted runs
                    // last.
                    ApiFunction.COMPLETION_AD_TRACKER.trackApiCall {
                        syntax.withRunningDependencies {
                            syntax.logger.debug { "Video ad completion (id: ${adId.id})" }
                            syntax.recordActivity()
                            adEventTracker.trackCompletion()
                            syntax.onAdTrackerCompleted(tracker)
                            syntax.afterAdTrackerCompleted()
                        }
                    }
                }
            }

            // Only writes a debug log and records activity; nothing is sent to the event sink from
            // here. When properties is null, the let yields null and the last log line reads
            // "null".
            private fun trackEvent(adId: AdId, name: String, properties: EventProperties?) {
                logger.debug {
                    """
                           |Video ad event tracked (id: ${adId.id})
                           |name: $name
                           |${properties?.let { "properties: $it" }}
                        """.trimMargin()
                }
                syntax.recordActivity()
            }
        }
    }
}
