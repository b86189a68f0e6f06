/*
 * Tracks analytics events for one SDK instance. Each event is checked against SDK state, the
 * blacklist and GDPR opt-out, and a size limit, and is then stored, passed to listeners and
 * written as a data point. The caller's MoETask is resolved by the storage-write callback, or
 * rejected when a check fails or an error is thrown. An in-memory counter triggers a batch sync
 * when it equals the remotely configured batch count, and events on the flush list force an
 * immediate sync; both paths reset the counter.
 */
package com.moengage.analytics.internal.events

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.internal.CoreConstants
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.data.calculateSize
import com.moengage.core.internal.data.reports.ReportSyncTriggerPoint
import com.moengage.core.internal.data.reports.ReportsManager
import com.moengage.core.internal.data.writeDataPointToStorage
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.state.isUserActivityAllowed
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.core.task.MoETask
import unnamed.EventTrackResult
import unnamed.NamedValue
import unnamed.PlatformLogLevel
import unnamed.SerializationUtils
import unnamed.StorageProvider
import unnamed.print

internal class EventHandlerImpl(val sdkInstance: SdkInstance) {

    private val tag = "Core_EventHandler"

    /**
     * Counts the events tracked since the last sync triggered here. It lives only in memory, so
     * each new instance of this class starts it at zero.
     */
    private var eventCounter = 0

    /**
     * Wraps the name and the properties' payload, accepted properties and dropped keys into an
     * Event, then runs the private pipeline and discards its Boolean result.
     */
    fun trackEvent(context: Context, eventName: String, properties: Properties, task: MoETask) {
        trackEvent(
            context = context,
            event = Event(eventName, properties.payload, properties.acceptedProperties, properties.droppedKeys),
            task = task
        )
    }

    private fun trackEventMessage(): String = "$tag trackEvent(): "
    private fun cacheCounterMessage(): String = "$tag trackEvent() : Cache counter $eventCounter"
    private fun batchSizeMessage(event: Event, messageSize: Int): String =
        "$tag trackEvent() : Can't track ${event.name} size of $messageSize"

    private fun blacklistedEventMessage(eventName: String): String =
        "$tag shouldTrackEvent(): $eventName event is blacklisted"

    private fun batchLimitMessage(): String =
        "$tag trackEvent() : Batch count reached will flush events"

    private fun optedOutMessage(): String = "$tag shouldTrackEvent(): data tracking opted-out"
    private fun notWhitelistedMessage(eventName: String): String =
        "$tag shouldTrackEvent(): $eventName is not whitelisted in gdpr"

    private fun sdkDisabledMessage(): String =
        "$tag trackEvent() : Sdk disabled or Storage and Network calls are disabled"

    private fun trackEventLogPrefix(): String = "$tag trackEvent() : "
    private fun cannotTrackEventMessage(event: Event): String =
        "$tag trackEvent() : Cannot track event ${event.name}"

    /**
     * Each failed check rejects the task with a reason and returns false. True means the event was
     * handed to storage; the task itself is resolved only from the write callback.
     */
    private fun trackEvent(context: Context, event: Event, task: MoETask): Boolean {
        try {
            sdkInstance.logger.print(
                PlatformLogLevel.ERROR,
                payload = { buildEventPayload(event) }
            ) { trackEventMessage() }

            // When user activity is not allowed, nothing is stored or counted.
            if (!isUserActivityAllowed(sdkInstance)) {
                sdkInstance.logger.print { sdkDisabledMessage() }
                task.reject(
                    MoERequestFailure(
                        failureReason = MoERequestFailureReason.SdkState,
                        message = "SDK disabled or storage/network calls are disabled"
                    )
                )
                return false
            }

            val repository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val remoteConfig = sdkInstance.remoteConfig

            // The whitelist is the constant default GDPR set and the blacklist comes from remote
            // config, so remote config can block events but cannot widen the opt-out whitelist.
            if (!shouldTrackEvent(
                    isOptedOut = repository.devicePreferences.isDataTrackingOptedOut,
                    whiteListedEvents = CoreConstants.DEFAULT_GDPR_WHITELIST_EVENTS,
                    blackListedEvents = remoteConfig.dataTrackingConfig.blackListedEvents,
                    inputEventName = event.name
                )
            ) {
                sdkInstance.logger.print(PlatformLogLevel.WARN) { cannotTrackEventMessage(event) }
                task.reject(
                    MoERequestFailure(
                        failureReason = MoERequestFailureReason.InvalidParameters,
                        message = "Event ${event.name} is blocked (blacklisted or GDPR opt-out)"
                    )
                )
                return false
            }

            // Size is measured on the event's string form. For example, an event measuring 200000
            // exceeds 199680 and is rejected before any storage or counting.
            val eventSize = calculateSize(event.toString())
            if (eventSize > 199680) {
                sdkInstance.logger.print(PlatformLogLevel.INFO) { batchSizeMessage(event, eventSize) }
                task.reject(
                    MoERequestFailure(
                        failureReason = MoERequestFailureReason.InvalidParameters,
                        message = "Event ${event.name} exceeds maximum batch size of 199680 bytes"
                    )
                )
                return false
            }

            // The event is inserted and listeners are notified before the data-point write, so
            // listeners see it even if that write then rejects the task.
            storeAndNotifyEvent(context, event)
            eventCounter++
            writeDataPointToStorage(context, event, sdkInstance, task::reject) {
                resolveTask(
                    task,
                    event
                )
            }
            // The flush check runs after the increment and may reset the counter to zero, so a
            // flush event does not count toward the next batch.
            flushIfRequired(context, event)
            sdkInstance.logger.print { cacheCounterMessage() }
            // The check uses exact equality. With a batch count of 30, the thirtieth event since
            // the last reset triggers a sync and the counter restarts at zero.
            if (eventCounter == remoteConfig.dataTrackingConfig.eventBatchCount) {
                sdkInstance.logger.print { batchLimitMessage() }
                ReportsManager.batchAndSyncData(
                    context,
                    sdkInstance,
                    ReportSyncTriggerPoint.EVENT_BATCH_COUNT_LIMIT_REACHED,
                    true
                )
                eventCounter = 0
            }
            return true

        } catch (t: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.DEBUG, t) { trackEventLogPrefix() }
            task.reject(t)
            return false
        }
    }

    private fun storeAndNotifyEvent(context: Context, event: Event) {
        StorageProvider.instance.getCommonStorageHandler(context, sdkInstance)
            .insertEvent(event)
        Notifier.onEventTracked(sdkInstance, event)
    }

    /**
     * The blacklist takes precedence, so a blacklisted event is refused even when the user has
     * opted out and the event is whitelisted. Under opt-out, only whitelisted names pass; without
     * opt-out, every name not on the blacklist passes.
     */
    private fun shouldTrackEvent(
        isOptedOut: Boolean, whiteListedEvents: Set<String>, blackListedEvents: Set<String>,
        inputEventName: String
    ): Boolean {
        if (blackListedEvents.contains(inputEventName)) {
            sdkInstance.logger.print { blacklistedEventMessage(inputEventName) }
            return false
        }
        if (isOptedOut) {
            sdkInstance.logger.print { optedOutMessage() }
            val isWhiteListed = whiteListedEvents.contains(inputEventName)
            if (!isWhiteListed) {
                sdkInstance.logger.print { notWhitelistedMessage(inputEventName) }
            }
            return isWhiteListed
        }
        return true
    }

    private fun resolveTask(task: MoETask, event: Event) {
        task.resolve(EventTrackResult(event.name, event.acceptedProperties, event.droppedKeys))
    }

    private fun buildEventPayload(event: Event) = listOf(
        NamedValue("Event", SerializationUtils.encode(Event.serializer(), event))
    )

    /**
     * Syncs immediately when the event's name is on the remote flush list, then restarts the batch
     * counter.
     */
    private fun flushIfRequired(
        context: Context,
        event: Event
    ) {
        if (sdkInstance.remoteConfig.dataTrackingConfig.flushEvents.contains(event.name)) {
            sdkInstance.logger.print { flushMessage(event) }
            ReportsManager.batchAndSyncData(context, sdkInstance, ReportSyncTriggerPoint.EVENT_TRIGGERED_DATA_FLUSH, true)
            eventCounter = 0
        }
    }

    private fun flushMessage(event: Event) = "$tag flushIfRequired() : flushing data, event: ${event.name}"
}
