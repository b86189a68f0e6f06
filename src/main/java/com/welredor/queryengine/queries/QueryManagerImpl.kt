/*
 * Adapts a user's state to a QueryWorker and back. Each operation hands the worker the user
 * state's internal query states, external state map and effects, then merges the worker's returned
 * query states into a copy of the user state; a thrown error becomes an error message instead.
 * External state is restored from persisted JSON and joined with the current state. Deltas between
 * two query state sets are encoded as JSON in the nested shape that the restore step reads.
 * stateKeys maps each state key to an id that selects an entry in that JSON.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Serialize
import com.welredor.queryengine.state.StateCombiner
import com.welredor.queryengine.Event
import engine.NumberConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal class QueryManagerImpl<P>(
    queries: Map<String, QueryDefinition>,
    queryIdsByEvent: Map<String, List<String>>,
    numberConverter: NumberConverter,
    private val stateKeys: Map<String, String>
) : QueryManager<P> {
    /**
     * One combiner instance is used for both joins and diffs here and is also handed to the
     * worker.
     */
    private val stateJoiner = StateCombiner.create()
    private val worker =
        QueryWorker(
            queries,
            stateKeys,
            queryIdsByEvent,
            numberConverter,
            stateJoiner
        )

    /**
     * The query ids are exactly the state keys known to this manager.
     */
    override fun getQueryIds(): Set<String> =
        stateKeys.keys

    override fun updateExternalState(
        currentState: UserState,
        persistedState: String
    ): Pair<QueryManager.Result, String> {
        val previous: Map<String, Map<String, CRDTState>?> =
            if (persistedState != "null") {
                Json.decodeFromString<Map<String, Map<String, CRDTState>?>>(persistedState)
            } else {
                emptyMap()
            }

        // Only entries for known state keys are kept, taking the inner entry under that key's id.
        // With stateKeys {a to v1} and persisted {a: {v1: s, v0: t}, b: {...}}, the result is {a
        // to s}.
        val extractedStates =
            previous.mapNotNull { (stateKey, events) ->
                stateKeys[stateKey]?.let { id ->
                    events?.get(id)?.let {
                        stateKey to it
                    }
                }
            }.toMap()

        val mergedExternalStates =
            MapMerger.merge(currentState.externalStateMap, extractedStates)

        val errors = mutableListOf<String>()
        // A key with a current value is joined with it; if the join throws, the current value is
        // kept and an error is recorded, so the other keys still update.
        val newExtStates =
            mergedExternalStates.mapValues { (k, v) ->
                currentState.externalStateMap[k]?.let { existing ->
                    try {
                        stateJoiner.join(v, existing)
                    } catch (t: Throwable) {
                        errors.add("Failed to join external state. Had $existing, received $v. $t")
                        existing
                    }
                } ?: v
            }

        val state =
            currentState.copy(
                externalStateMap = newExtStates
            )

        val result = QueryManager.Result(state, errors)

        // The saved text is one JSON object mapping each state key to the compact JSON of its
        // joined state.
        val save =
            Json.encodeToString<Map<String, JsonElement>>(
                newExtStates.mapValues {
                    Serialize.toCompactJson(
                        it.value
                    )
                }
            )

        return result to save
    }

    /**
     * Gives the JSON of {stateKey: {id: change}} for every known query whose change is not empty,
     * which matches the nested shape read by updateExternalState.
     */
    override fun calculateDelta(creating: QueryStates, old: QueryStates): String {
        val target = creating.queries
        val oldMap = old.queries

        val diffs =
            target.entries.mapNotNull { (stateKey, query) ->
                val key = stateKeys[stateKey]
                if (key != null) {
                    val oldEntry = oldMap[stateKey]
                    val newValue = query.state
                    // A diff is taken only when the old entry's checksum equals this key's id.
                    // With a missing or mismatched entry, the full new state is sent.
                    val diff = if (oldEntry != null && oldEntry.checksum == key) {
                        stateJoiner.diff(newValue, oldEntry.state)
                    } else {
                        newValue
                    }
                    // Queries with nothing new are left out of the delta.
                    if (diff != CRDTState.empty()) stateKey to mapOf(key to diff) else null
                } else null
            }.toMap()

        return Json.encodeToString<Map<String, Map<String, CRDTState>?>>(diffs)
    }

    /**
     * Query states for unknown state keys are dropped first, so bootstrap and the later merge only
     * see known queries.
     */
    override fun init(
        currentState: UserState,
        sessionId: String,
        eventsCache: List<Event<P>>
    ): QueryManager.Result =
        filterUserState(currentState, stateKeys).let { updatedUserState ->
            runOperation(updatedUserState) {
                worker.bootstrap(
                    updatedUserState.internalQueryStates,
                    updatedUserState.externalStateMap,
                    updatedUserState.effects,
                    Environment(sessionId = sessionId),
                    eventsCache
                )
            }
        }

    override fun process(
        userState: UserState,
        events: List<Event<P>>
    ): QueryManager.Result =
        runOperation(userState) {
            worker.processQueries(
                userState.internalQueryStates,
                userState.externalStateMap,
                userState.effects,
                events
            )
        }

    /**
     * Update the environment with a given [environment].
     *
     * An empty environment will ONLY process external state.
     *
     */
    override fun updateEnvironment(
        userState: UserState,
        environment: PartialEnvironment
    ): QueryManager.Result =
        runOperation(userState) {
            // Equality with a default PartialEnvironment means no field was set.
            if (environment == PartialEnvironment()) {
                worker.updateExternalState(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    userState.effects
                )
            } else {
                // The worker reports segment activations through this callback, which records them
                // on the given user state.
                worker.updateEnvironment(
                    userState.internalQueryStates,
                    userState.externalStateMap,
                    userState.effects,
                    environment,
                    setSegmentActivationWithStateMap(userState)
                )
            }
        }

    private fun runOperation(
        currentState: UserState,
        operation: () -> QueryWorker.Result
    ): QueryManager.Result {
        // Any throwable becomes a result with no query states and one message, so callers always
        // get a Result back.
        val results = try {
            operation()
        } catch (e: Throwable) {
            QueryWorker.Result(
                emptyMap(),
                listOf("Error executing operation: $e")
            )
        }
        val newUserState =
            currentState.copy(
                internalQueryStates = MapMerger.merge(currentState.internalQueryStates, results.queries)
            )
        return QueryManager.Result(newUserState, results.errors)
    }

    private fun filterUserState(
        userState: UserState,
        stateKeys: Map<String, String>
    ): UserState =
        userState.copy(internalQueryStates = userState.internalQueryStates.filterKeys { stateKeys.containsKey(it) })

    // Segment activations reported by the worker are recorded on the given user state.
    private fun setSegmentActivationWithStateMap(
        userState: UserState
    ): (String, String, String) -> Unit =
        userState::setSegmentActivation
}
