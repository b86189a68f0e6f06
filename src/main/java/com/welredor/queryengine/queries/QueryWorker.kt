/*
 * Keeps each query's stored state up to date as events, environment changes and external CRDT
 * state arrive. bootstrap resets queries whose checksum changed and replays events into them
 * through processQueries. processQueries passes events to processQuery one at a time, and each
 * event sees the results of the earlier ones. processQuery picks query ids by strategy, applies
 * segment entry or exit to the environment, then runs interpretQuery for each id. The QueryEffect
 * passed in is changed in place, so every later call sees the labels, attributes and callbacks set
 * by earlier calls.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.StateCombiner
import engine.Event
import engine.NumberConverter

@Suppress("UNCHECKED_CAST")
class QueryWorker(
    private val queries: Map<String, BooleanQuery>,
    private val checksums: Map<String, String>,
    private val queryIdsByEvent: Map<String, List<String>>,
    private val numberConverter: NumberConverter,
    private val stateMerger: StateCombiner
) {
    /**
     * The companion invoke lets callers write Result(queries) with no error list; the errors then
     * default to an empty list.
     */
    data class Result(val queries: Map<String, QueryState>, val errors: List<String>) {
        companion object {
            operator fun invoke(queries: Map<String, QueryState>, errors: List<String> = emptyList()) =
                Result(queries, errors)
        }
    }

    /**
     * Each value chooses a different id-selection rule in selectQueryIds.
     */
    enum class QueryProcessStrategy {
        Event, Bootstrap, UpdateExternalState, UpdateEnvironment
    }

    /**
     * Environment and external-state updates pass this event; its name matches neither segment
     * event, so applySegmentState leaves the environment alone.
     */
    private val emptyEvent = EmptyEvent()
    private val mapMerger = NestedMapMerger()

    private class EmptyEvent : Event {
        override val name = ""
        override fun getProperty(path: List<String>) = null
        override fun getProperty_(path: List<String>) = null
    }

    private class NestedMapMerger : MapMerger {
        /**
         * Both arguments are cast to string-keyed maps, so a non-map argument throws
         * ClassCastException.
         */
        override fun <T : Any, D : Any> merge(a: T, b: D): Any? {
            return merge(a as Map<String, Any?>, b as Map<String, Any?>)
        }

        override val empty: Map<String, Any?>
            get() = emptyMap()

        /**
         * Example: a = {"1p": {...}}, b = {"1p": {...}, "2p": {...}} gives "1p" from mergeMaps of
         * both inner maps and "2p" taken from b as it is.
         */
        private fun merge(
            a: Map<String, Any?>,
            b: Map<String, Any?>
        ): Any? {
            // Keys found only in a are kept; keys in b are merged with a's. Every value in b
            // must itself be a map.
            return a + b.mapValues { (key, bValue) ->
                (bValue as Map<String, Any?>).let { bValueAsMap ->
                    val aValue = a[key] as Map<String, Any?>?

                    aValue?.let { aValueAsMap ->
                        mergeMaps(aValueAsMap, bValueAsMap) as Map<String, Any?>?
                    } ?: bValueAsMap
                }
            }
        }
    }

    fun bootstrap(
        currentQueries: Map<String, QueryState>,
        currentExternalState: Map<String, CRDTState>,
        environment: QueryEffect,
        queryDefinition: QueryDefinition,
        events: List<Event>
    ): Result {
        // Bootstrap replaces the environment's metadata from the definition and installs a
        // segment-activation callback that does nothing.
        environment.apply {
            name = queryDefinition.name
            key = queryDefinition.key
            labels = queryDefinition.attributes?.let { segmentMapToArray(it) } ?: emptyMap()

            metrics = queryDefinition.metrics ?: emptyMap()
            setSegmentActivation = { _, _, _ -> }
        }

        /**
         * If checksum is different, we may want to warm up the query.
         */
        val fromChecksums = checksums.mapNotNull { (id, checksum) ->
            val queryState = currentQueries[id]

            // A query with no stored state also counts as changed; it restarts from empty CRDT
            // state, evaluated once on that empty state. Ids with no query definition are dropped
            // by mapNotNull.
            if (queryState?.checksum != checksum) {
                queries[id]?.let { query ->
                    id to QueryState(
                        checksum,
                        CRDTState.empty(),
                        query.evaluate(CRDTState.empty(), environment),
                        emptyMap()
                    )
                }
            } else null
        }.toMap()

        // No events - Don't need to reprocess anything
        return if (events.isEmpty()) {
            // The fresh states from fromChecksums are passed second to mergeMaps, on top of the
            // current queries.
            Result(mergeMaps(currentQueries, fromChecksums))

            // No query has a changed checksum - Don't need to reprocess anything, just use current state instead
        } else if (fromChecksums.isEmpty()) {
            Result(currentQueries)

            // Reprocess all events to warm up queries
        } else {
            // Only the reset queries are replayed, because the Bootstrap strategy keeps just the
            // ids present in the map passed here.
            processQueries(
                fromChecksums,
                currentExternalState,
                environment,
                events,
                QueryProcessStrategy.Bootstrap
            ).let { updatedQueries ->
                Result(mergeMaps(currentQueries, updatedQueries.queries), updatedQueries.errors)
            }
        }
    }

    fun processQuery(
        currentQueries: Map<String, QueryState>,
        currentExternalState: Map<String, CRDTState>,
        environment: QueryEffect,
        event: Event,
        strategy: QueryProcessStrategy
    ): Result {
        val out = mutableListOf<String>()

        val updatedQueries = mutableMapOf<String, QueryState>()

        // Selection runs before the segment update, so the environment change does not affect
        // which ids are picked.
        val queryIds = selectQueryIds(strategy, queryIdsByEvent, currentQueries, currentExternalState, event)

        // The segment flags change before any query is interpreted, so every query for this event
        // sees the new labels.
        applySegmentState(event, environment)

        // An id with no stored state starts as false with empty state; a missing checksum throws
        // outside the try and aborts the whole call.
        queryIds.forEach { id ->
            val query = currentQueries[id]
                ?: QueryState(
                    checksums[id] ?: error("No checksum found for id: $id"),
                    CRDTState.empty(),
                    BooleanValue(false),
                    emptyMap()
                )

            // Any Throwable from one query is turned into an error message, and that query keeps
            // its prior state, so the other queries still run.
            val updatedState = try {
                interpretQuery(event, environment, currentExternalState, id, query)
            } catch (exception: Throwable) {
                out.add("Failed to interpret query $id, Got $exception")
                query
            }

            updatedQueries[id] = updatedState
        }
        return Result(mergeMaps(currentQueries, updatedQueries), out)
    }

    fun processQueries(
        currentQueries: Map<String, QueryState>,
        currentExternalState: Map<String, CRDTState>,
        environment: QueryEffect,
        events: List<Event>,
        strategy: QueryProcessStrategy = QueryProcessStrategy.Event
    ): Result {
        val errors = mutableListOf<String>()
        val updatedQueries = mutableMapOf<String, QueryState>()

        // workingQueries puts the updates made so far on top of the input, so each event builds on
        // the state left by the event before it.
        events.forEach { event ->
            val workingQueries = mergeMaps(currentQueries, updatedQueries)
            val result = processQuery(workingQueries, currentExternalState, environment, event, strategy)
            updatedQueries += result.queries
            errors.addAll(result.errors)
        }

        return Result(updatedQueries, errors)
    }

    fun selectQueryIds(
        strategy: QueryProcessStrategy,
        queryIds: Map<String, List<String>>,
        currentQueries: Map<String, QueryState>,
        currentExternalState: Map<String, CRDTState>,
        event: Event
    ): List<String> = when (strategy) {
        // An event name with no registered ids selects nothing.
        QueryProcessStrategy.Event -> queryIds[event.name].orEmpty()
        QueryProcessStrategy.Bootstrap -> queryIds[event.name].orEmpty().filter { currentQueries.containsKey(it) }
        // Only ids that have a checksum are kept, so the checksum lookup in processQuery cannot
        // throw for them.
        QueryProcessStrategy.UpdateExternalState -> currentExternalState.keys.filter { checksums.containsKey(it) }
        // The three lists are joined in order with duplicates kept, so an id listed under two keys
        // is interpreted twice.
        QueryProcessStrategy.UpdateEnvironment -> mutableListOf<String>().apply {
            addAll(queryIds["!UpdateLookalikeModels"].orEmpty())
            addAll(queryIds["!UpdateSecondPartyData"].orEmpty())
            addAll(queryIds["!UpdateThirdPartyData"].orEmpty())
        }.toList()
    }

    /**
     * Every attribute value must be a Map<String, Boolean>; a null or non-map value throws.
     * Example: {"1p": {"3": true, "5": false}} becomes {"1p": ["3"]}.
     */
    private fun segmentMapToArray(attributes: Map<String, Any?>): Map<String, List<String>> =
        mutableMapOf<String, List<String>>().apply {
            attributes.forEach {
                this[it.key] = it.value.let { it as Map<String, Boolean> }
                    .entries.asSequence()
                    .filter { value -> value.value }
                    .map { key -> key.key }
                    .toList()
            }
        }.toMap()

    fun updateEnvironment(
        currentState: Map<String, QueryState>,
        currentExternalState: Map<String, CRDTState>,
        environment: QueryEffect,
        queryDefinition: QueryDefinition,
        activationHandler: (String, String, String) -> Unit
    ): Result {
        // New attributes are merged over the current ones with NestedMapMerger; with none, the
        // current attributes stay as they are.
        val attributes = queryDefinition.attributes?.let {
            mapMerger.merge(environment.attributes, it) as Map<String, Any>?
        } ?: environment.attributes

        environment.apply {
            // Only definition fields that are not null overwrite the environment.
            queryDefinition.key?.let { key = it }
            queryDefinition.name?.let { name = it }
            queryDefinition.metrics?.let { metrics = it }
            this.attributes = attributes
            // Labels are rebuilt only when new attributes were supplied; otherwise the old labels
            // stay.
            labels = if (queryDefinition.attributes != null) segmentMapToArray(attributes) else labels
            // Unlike bootstrap, this installs the caller's handler, which later evaluations can
            // call.
            this.setSegmentActivation = activationHandler
        }

        return processQuery(
            currentState,
            currentExternalState,
            environment,
            emptyEvent,
            QueryProcessStrategy.UpdateEnvironment
        )
    }

    fun updateExternalState(
        currentState: Map<String, QueryState>,
        externalState: Map<String, CRDTState>,
        environment: QueryEffect
    ): Result {
        // Processes every query that has both an external state and a checksum, with no event
        // input.
        return processQuery(
            currentState,
            externalState,
            environment,
            emptyEvent,
            QueryProcessStrategy.UpdateExternalState
        )
    }

    private fun applySegmentState(event: Event, environment: QueryEffect) {
        // Events that are not segment events, or that have no usable segment_number, leave the
        // environment as it was.
        val segmentNumber = segmentNumber(event) ?: return

        val previousAttributes = environment.attributes

        val attributes = mutableMapOf<String, Any>().apply {
            putAll(previousAttributes)
            // Example: SegmentEntry with segment_number 7 on {"1p": {"3": true}} gives {"1p":
            // {"3": true, "7": true}} and labels {"1p": ["3", "7"]}; SegmentExit would store "7"
            // as false instead.
            this["1p"] = mutableMapOf<String, Boolean>().apply {
                putAll(previousAttributes["1p"] as Map<String, Boolean>? ?: emptyMap())
                this[segmentNumber.toString()] = event.name == "SegmentEntry"
            }.toMap()
        }.toMap()

        environment.apply {
            this.attributes = attributes
            labels = segmentMapToArray(attributes)
        }
    }

    /**
     * The property goes through numberConverter as a double and is cut to an Int, so 7.9 becomes
     * 7. A null property or a null conversion gives null.
     */
    private fun segmentNumber(event: Event): Int? = if (event.name == "SegmentEntry" || event.name == "SegmentExit") {
        val property = event.getProperty_(listOf("segment_number"))
        property?.let { numberConverter.toDoubleOrNull(it) }?.toInt()
    } else {
        null
    }

    private fun interpretQuery(
        event: Event,
        environment: QueryEffect,
        currentExternalState: Map<String, CRDTState>,
        id: String,
        query: QueryState
    ): QueryState {
        // A missing definition throws here; processQuery catches it and records an error.
        val definition = queries[id] ?: error("No query found with id: $id")
        val eventState = definition.processEvent(event, environment) ?: CRDTState.empty()

        // Only the event state is added to the stored state, so each call's stored state builds on
        // the one before it.
        val state = stateMerger.combine(query.state, eventState)

        // External state is added only for evaluation and is not stored, so repeated calls do not
        // fold the same external state in twice.
        val externalState = currentExternalState[id]?.let {
            stateMerger.combine(state, it)
        } ?: state

        // Checksum and activations are carried over as they are; only state and value change.
        val checksum = query.checksum
        val activations = query.activations
        val activationValue = definition.evaluate(externalState, environment)

        return QueryState(
            checksum,
            state,
            activationValue,
            activations
        )
    }
}
