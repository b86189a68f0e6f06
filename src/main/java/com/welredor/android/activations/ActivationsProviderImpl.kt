/*
 * Merges six asynchronous sources into one flow of maps from string keys to lists of strings. The
 * query states and the configuration come from RxJava observables converted to flows. combine
 * emits again whenever any source emits, but only after every source has emitted at least once.
 * Each emission maps reactions, cohorts, classification-model activations and engine results
 * through the segment mapper, then adds the two contextual ad-server lists under fixed keys.
 */
package com.welredor.android.activations

import com.welredor.android.classificationmodels.ClmActivationsProvider
import com.welredor.android.classificationmodels.ClmCohortsProvider
import com.welredor.android.classificationmodels.CohortsActivations
import com.welredor.android.config.api.model.Reaction
import com.welredor.android.engine.model.EngineModelMapper
import com.welredor.android.event.ContextualInformationProvider
import com.welredor.queryengine.queries.QueryStates

import config.ConfigProvider

import io.reactivex.Observable

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

internal class ActivationsProviderImpl(
    private val configProvider: ConfigProvider,
    private val clmCohortsProvider: ClmCohortsProvider,
    private val clmActivationsProvider: ClmActivationsProvider,
    private val queryStatesObservable: Observable<QueryStates>,
    private val contextualInformationProvider: ContextualInformationProvider,
    private val activationSegmentsMapper: ActivationSegmentsMapper
) : AhoCorasickAutomaton {

    override fun activations(): kotlinx.coroutines.flow.Flow<Map<String, List<String>>> {
        return kotlinx.coroutines.flow.combine(
            listOf(
                queryStatesObservable.asFlow().map(EngineModelMapper::toQueryResults),
                clmCohortsProvider.cohorts(),
                configProvider.getConfiguration().asFlow().map { it.reactions },
                clmActivationsProvider.cohortsActivations(),
                contextualInformationProvider.getGoogleAdManagerActivations(),
                contextualInformationProvider.getAppNexusActivations()
            )
        ) {
            // Combining a list of flows yields an untyped array, so each entry is cast back by
            // position; the order of the list above must match these indices.
            val engineResults = it[0] as List<QueryResult>
            val cohorts = it[1] as List<String>
            val reactions = it[2] as Map<String, Reaction>
            val clmActivations = it[3] as CohortsActivations
            val googleAdManagerActivations = it[4] as List<String>
            val appNexusActivations = it[5] as List<String>

            val queryActivations = activationSegmentsMapper.map(
                reactions = reactions,
                cohorts = cohorts,
                cohortActivations = clmActivations,
                engineResults = engineResults
            )

            val extraActivations = mutableMapOf<String, List<String>>()

            if (googleAdManagerActivations.isNotEmpty()) {
                extraActivations["dfp_contextual"] = googleAdManagerActivations
            }

            if (appNexusActivations.isNotEmpty()) {
                extraActivations["appnexus_adserver_contextual"] = appNexusActivations
            }

            // Map plus keeps the right-hand entry when keys clash, so a contextual list replaces
            // any mapper result under the same key. Empty contextual lists are skipped, so if
            // there is no Google Ad Manager data, any mapper entry for that key stays intact.
            queryActivations + extraActivations
        }
    }
}
