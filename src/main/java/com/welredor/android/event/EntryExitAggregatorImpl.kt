/*
 * Keeps a running entry/exit aggregation over the stream of event batches and publishes its
 * properties after each batch. Each batch is folded event by event through applyEntryExit, and
 * scan carries the result into the next batch, so state builds up across the whole flow.
 */
package com.welredor.android.event

import com.welredor.android.EventProperties
import events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

internal object EntryExitAggregatorImpl : EntryExitAggregator {

    override fun entryExitAggregationsPropertyFlow(eventAggregator: EventAggregator): Flow<EventProperties> =
        eventAggregator.events
            .scan(EntryExitAggregation()) { agg, events ->
                events.fold(agg) { accumulator, event -> applyEntryExit(event, accumulator) }
            }
            .map { it.eventProperties() }

    private fun applyEntryExit(
        event: Event,
        aggregation: EntryExitAggregation
    ): EntryExitAggregation {
        when (event.type) {
            "SegmentEntry" -> {
                val number = event.properties["segment_number"]
                // A segment_number that is not an Int is ignored, and a null result from the
                // aggregation keeps the current one unchanged.
                if (number is Int) {
                    aggregation.segmentEntry(number.toString())?.let { return it }
                }
            }
            "SegmentExit" -> {
                val number = event.properties["segment_number"]
                if (number is Int) {
                    aggregation.segmentExit(number.toString())?.let { return it }
                }
            }
        }
        return aggregation
    }
}
