/*
 * Holds the state of the debug screen. A MutableStateFlow of filter toggles and the provider's
 * action flow are passed together with a lambda that builds a DebugUiState. That state holds the
 * filter pairs and only the actions accepted by at least one selected filter. The result is
 * exposed through stateIn on a main-dispatcher scope and starts from initialState.
 */
package com.welredor.android.debug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.r_2
import kotlinx.coroutines.flow.stateIn

internal class DebugViewModel(debugActionProvider: DebugActionProvider) {
    /**
     * Both default to no-ops until a caller assigns real callbacks.
     */
    var startAction: () -> Unit = ::doNothingTwo
    var stopAction: () -> Unit = ::doNothingOne

    val scope = CoroutineScope(
        kotlinx.coroutines.l2_2.b() + Dispatchers.Main.immediate
    )

    /**
     * Starts with only ALL selected, matching initialState.
     */
    private val filters = MutableStateFlow(
        initialState().filters
    )

    val uiState = f_2.D(
        filters,
        debugActionProvider.getActionsFlow(),
    ) { filterState: List<Pair<Filter, Boolean>>, actions: List<DebugAction> ->
        DebugUiState(filterState, filterActions(actions, filterState))
    }.stateIn(
        scope,
        r_2.a.c(),
        initialState()
    )

    fun filterActions(
        actions: List<DebugAction>,
        filtersMap: List<Pair<Filter, Boolean>>
    ): List<DebugAction> {
        return actions.filter(filterPredicate(filtersMap))
    }

    internal fun initialState() = DebugUiState(
        filters = listOf(
            Filter.ALL to true,
            Filter.EVENTS to false,
            Filter.IDENTITY to false,
            Filter.TARGETING to false,
            Filter.COHORTS to false
        ),
        actions = listOf()
    )

    private fun filterPredicate(filtersMap: List<Pair<Filter, Boolean>>): (DebugAction) -> Boolean {
        return { debugAction: DebugAction ->
            matchesFilters(filtersMap, debugAction)
        }
    }

    // An action matches when at least one selected filter accepts it.
    private fun matchesFilters(filtersMap: List<Pair<Filter, Boolean>>, action: DebugAction): Boolean {
        // Starting from false means an empty list, or one with nothing selected, lets no action
        // through. Because || short-circuits, predicates after the first match are not called.
        // With ALL=true and EVENTS=false, the result is just ALL's predicate.
        return filtersMap.fold(false) { acc: Boolean, (filter, isSelected) ->
            acc || (isSelected && filter.predicate.invoke(action))
        }
    }

    private fun doNothingOne() {}
    private fun doNothingTwo() {}
}
