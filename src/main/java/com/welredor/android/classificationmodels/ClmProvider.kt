/*
 * Turns query states and contextual cohorts into classification-model segmentation results and
 * exposes them as cohort and activation flows. The configured debounce value drives the pipeline:
 * query states are converted, deduplicated and debounced, merged with contextual cohorts, and each
 * non-empty merged list is sent to the segmentation API. One shared upstream serves both public
 * flows, and each flow emits an empty value first.
 */
package com.welredor.android.classificationmodels

import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import com.welredor.android.engine.model.toEngineModels
import com.welredor.android.event.ContextualInformationProvider
import com.welredor.android.network.NetworkErrorHandler
import com.welredor.queryengine.queries.QueryState
import config.ConfigProvider
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.rx2.asFlow

internal class ClmProvider(
    contextualInformationProvider: ContextualInformationProvider,
    configProvider: ConfigProvider,
    private val clmSegmentationApi: ClmSegmentationApi,
    queryStatesObservable: Observable<QueryState>,
    networkErrorHandler: NetworkErrorHandler,
    coroutineScope: CoroutineScope,
) : ClmCohortsProvider, ClmActivationsProvider {

    /**
     * A new debounce value cancels the running pipeline and starts a fresh one;
     * distinctUntilChanged keeps an unchanged value from restarting it. The trailing shareIn runs
     * one upstream only while something collects and replays the last response to new collectors.
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    private val clmResponse: Flow<ClmSegmentationResponse> = configProvider.getConfiguration()
        .map { it.classificationModels.debounceMs }
        .distinctUntilChanged()
        .flatMapLatest { debounceMs ->
            with(networkErrorHandler) {
                // Debouncing after distinctUntilChanged means only a state that stays unchanged
                // for debounceMs reaches the merge.
                val queryStates = queryStatesObservable
                    .asFlow()
                    .map { it.toEngineModels() }
                    .distinctUntilChanged()
                    .debounce(debounceMs)

                // combine emits only after both sources have emitted once, then on each change of
                // either. Joining [a, b] with [b, c] gives [a, b, c]. An empty join skips the API
                // call.
                val segments = queryStates.combine(contextualInformationProvider.cohorts) { x, y ->
                    (x + y).distinct()
                }
                    .filter { it.isNotEmpty() }
                    .map { segments -> clmSegmentationApi.getClassificationModelSegments(ClmSegmentationRequest(segments)) }

                segments.wrap().handleErrors(
                    message = CohortsErrorMessage,
                )
            }
        }
        .shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1,
        )

    // Starts with an empty list until the first response arrives
    override val classificationModelCohorts: Flow<List<String>> get() = clmResponse
        .map { it.cohorts }
        .onStart { emit(listOf()) }

    /**
     * The empty first value lets collectors show something before any response arrives.
     */
    override val classificationModelActivations: Flow<CohortsActivations> get() = clmResponse
        .map { toCohortsActivations(it) }
        .onStart { emit(CohortsActivations(listOf(), listOf())) }

    /**
     * Supplies the error message as a function, so the string is built only when invoked.
     */
    private object CohortsErrorMessage : () -> String {
        override fun invoke() = "Error getting CLM cohorts"
    }
}
