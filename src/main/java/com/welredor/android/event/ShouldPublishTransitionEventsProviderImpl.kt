/*
 * Decides whether transition events should be published, based on the configuration's aggregation
 * flag and the list of active trackers. Publishing is disabled only while aggregation is enabled
 * and a PAGE tracker is active. The result is shared eagerly with a replay of one, so later
 * subscribers get the latest state at once.
 */
package com.welredor.android.event

import config.ConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

internal class ShouldPublishTransitionEventsProviderImpl(
    configProvider: ConfigProvider,
    private val coroutineScope: CoroutineScope
) : ShouldPublishTransitionEventsProvider {

    /**
     * Duplicates are kept because List minus removes only one occurrence, so PAGE added twice
     * needs two removals before publishing is enabled again.
     */
    private val activeTrackers = MutableStateFlow<List<TrackerType>>(emptyList())

    override val shouldPublishTransitionEvents: Flow<TransitionEventPublishingState> = configProvider.configuration
        .map { config ->
            config.isEntryExitAggregationEnabled
        }.combine(activeTrackers) { isAggregationEnabled, activeTrackers ->
            when {
                isAggregationEnabled && activeTrackers.contains(TrackerType.PAGE) ->
                    TransitionEventPublishingState.DISABLED
                else -> TransitionEventPublishingState.ENABLED
            }
        }.shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    override fun addActiveTracker(tracker: TrackerType) {
        coroutineScope.launch { this@ShouldPublishTransitionEventsProviderImpl.activeTrackers.emit(activeTrackers.value + tracker) }
    }

    override fun removeActiveTracker(tracker: TrackerType) {
        coroutineScope.launch { this@ShouldPublishTransitionEventsProviderImpl.activeTrackers.emit(activeTrackers.value - tracker) }
    }
}
