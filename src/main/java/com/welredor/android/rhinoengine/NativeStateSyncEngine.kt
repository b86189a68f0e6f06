/*
 * Wraps a query manager from the queryengine library behind the StateSyncEngine contract. `create`
 * decodes a project definition and `updateInternalState` stores the saved states. `start` or
 * `updateUser` then builds a UserState and runs init followed by an environment update. Every
 * engine call passes the current UserState to the manager and stores the UserState from the
 * returned result, so the calls form a strict chain; the public methods are synchronized on the
 * instance. Each result is turned back into StateSyncQueryState maps by a JSON round-trip and
 * pushed to a subject, which observers see paired with the active user id. Calls are also mirrored
 * to an optional tracker.
 */
package com.welredor.android.rhinoengine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.EngineImplementationFactory
import com.welredor.android.engine.EngineTracker
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.StateSyncEngine
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.NativeEvent
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import com.welredor.android.engine.model.segments
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.logging.Logger
import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.queries.PartialEnvironment
import com.welredor.queryengine.queries.ProjectDefinition
import com.welredor.queryengine.queries.QueryEffect
import com.welredor.queryengine.queries.QueryManager
import com.welredor.queryengine.queries.QueryStates
import com.welredor.queryengine.queries.UserState
import com.welredor.queryengine.state.CRDTState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Moshi is only used here to build the adapters below; when engineTracker is null, every trackCall
 * is skipped through the safe call.
 */
class NativeStateSyncEngine(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineTracker: EngineTracker? = null
) : StateSyncEngine {

    /**
     * Used only to serialize event lists into tracker payloads.
     */
    private val eventListAdapter: JsonAdapter<List<Event>> = moshi.adapter<List<Event>>(
        Types.newParameterizedType(
            List::class.java,
            Event::class.java
        )
    )

    /**
     * Used in both directions by toStateSync and toNative, so the JSON written by QueryStates must
     * match the shape of StateSyncQueryState and the reverse.
     */
    private val queryStatesAdapter: JsonAdapter<Map<String, StateSyncQueryState>> =
        moshi.adapter<Map<String, QueryState.StateSyncQueryState>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                QueryState.StateSyncQueryState::class.java
            )
        )

    /**
     * Serializes Environment values for tracker payloads only.
     */
    private val environmentAdapter = moshi.adapter(Environment::class.java)

    /**
     * Holds the active user id; startEngine sets it empty while it reloads, which silences
     * queryStatesObservable and makes isUserId fail.
     */
    private val userIdSubject = BehaviorSubject.createDefault(Option.empty<String>())

    /**
     * Latest query states from the last handled result; starts as an empty map.
     */
    private val queryStateSubject =
        BehaviorSubject.createDefault(emptyMap<String, StateSyncQueryState>())

    /**
     * switchMap drops the previous inner stream on each user id emission. With Some, every state
     * emission is paired with that id and repeated equal pairs are dropped. Both sources are
     * BehaviorSubjects, so a new subscriber gets the current pair at once if a user is active.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, StateSyncQueryState>>> =
        userIdSubject.switchMap { maybeUserId ->
            when (maybeUserId) {
                is Some -> queryStateSubject.map { maybeUserId.t to it }.distinctUntilChanged()
                // The empty inner stream completes at once, but the outer subscription stays open,
                // so output resumes on the next Some.
                None -> Observable.empty()
            }
        }

    /**
     * Null until create and after close; operations needing it throw IllegalStateException while
     * it is null.
     */
    private var queryManager: QueryManager<Any>? = null
    /**
     * Set by updateInternalState and required by start, which throws if it is still null.
     */
    private var internalState: Map<String, StateSyncQueryState>? = null
    /**
     * Replaced after every manager call by handleQueryResult; null before the first start and set
     * to null briefly inside updateUser.
     */
    private var userState: UserState? = null

    /**
     * The last environment inputs, kept so updateData can skip a call whose inputs did not change.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null

    /**
     * Tells the query engine how to read untyped values; each conversion returns null when the
     * value has no matching shape.
     */
    private val propertyType = object : PropertyType<Any> {
        // Numbers count as true when nonzero, so 0.5 gives true and 0 gives false.
        override fun asBoolean(p: Any): Boolean? = when (p) {
            is Boolean -> p
            is Number -> p.toDouble() != 0.0
            else -> null
        }

        // Booleans become 1.0 or 0.0; strings are not parsed.
        override fun asNumber(p: Any): Double? = when (p) {
            is Number -> p.toDouble()
            is Boolean -> if (p) 1.0 else 0.0
            else -> null
        }

        // Only maps can act as objects; lists and scalars give null.
        override fun asPropertyObject(p: Any): PropertyObject<Any>? = when (p) {
            is Map<*, *> -> object : PropertyObject<Any> {
                // Walks the path one key at a time; once a step is missing or not a map, the value
                // stays null. For {"a":{"b":3}}, path ["a","b"] gives 3 and ["a","c","d"] gives
                // null.
                override fun getProperty(path: List<String>): Any? {
                    var obj: Any? = p
                    path.forEach {
                        obj = when (obj) {
                            is Map<*, *> -> (obj as Map<*, *>)[it]
                            else -> null
                        }
                    }
                    return obj
                }

                override fun getProperty_(path: List<String>): Any? {
                    TODO("Should not be implemented")
                }
            }
            else -> null
        }

        // Numbers are truncated to Long; strings go through DateAdapter, and an unparseable string
        // gives null.
        override fun asTime(p: Any): Long? = when (p) {
            is Number -> p.toLong()
            is String -> DateAdapter.fromDateString(p)?.time
            else -> null
        }

        // An out-of-range index gives null instead of throwing.
        override fun arrayIndex(p: Any, index: Int): Any? = when (p) {
            is List<*> -> p.getOrNull(index)
            else -> null
        }

        override fun arrayLength(p: Any): Int? = when (p) {
            is List<*> -> p.size
            else -> null
        }

        override fun asString(p: Any): String? = when (p) {
            is String -> p
            else -> null
        }
    }

    /**
     * Events replayed into the manager on init; replaced by setEventsCache and cleared by
     * updateUser.
     */
    private var eventsCache = emptyList<Event>()
    /**
     * External CRDT states decoded from the last JSON stored by updateExternalState, fed into each
     * UserState.create.
     */
    private var externalStateMap = emptyMap<String, CRDTState>()

    /**
     * Only the manager is dropped; later operations throw until create is called again.
     */
    @Synchronized
    override fun close() {
        queryManager = null
    }

    @Synchronized
    override fun create(script: String) {
        // If the script is not a valid ProjectDefinition JSON, decoding throws before the
        // assignment and the previous manager is kept.
        queryManager = QueryManager.create(
            definition = Json.decodeFromString<ProjectDefinition>(script),
            propertyType = propertyType
        )

        // Reached only after decoding succeeded, so only accepted scripts are tracked.
        engineTracker?.trackCall("script", mapOf("js" to script))
    }

    @Synchronized
    override fun updateInternalState(internal: Map<String, StateSyncQueryState>) {
        this.internalState = internal
    }

    /**
     * With a user state, the payload is merged by the manager, the result is published, and the
     * new serialized state is returned. Without one, the payload is only stored and an empty
     * string is returned. Both cases throw if create has not run.
     */
    @Synchronized
    override fun updateExternalState(externalState: String, evaluate: Boolean): String {
        logger.d { "JAVASCRIPT: updateExternalState($externalState)" }

        val result = queryManager?.let { queryManager ->
            userState?.let { userState ->
                val (qrs, state) = queryManager.updateExternalState(
                    userState = userState,
                    payload = externalState
                )

                engineTracker?.trackCall("updateExternalState", mapOf("externalState" to externalState))

                // This replaces userState before the optional evaluation, so the environment
                // update runs on the merged state.
                handleQueryResult("updateExternalState", qrs)

                if (evaluate) {
                    // The empty PartialEnvironment invokes the manager without changing any
                    // environment field.
                    doOperation("updateEnvironment (externalState)") { engine, userState ->
                        engineTracker?.trackCall("updateEnvironment", mapOf("environment" to "{}"))
                        engine.updateEnvironment(userState, PartialEnvironment())
                    }
                }

                // The returned state string is decoded so the next UserState.create starts from
                // the merged external states.
                externalStateMap = Json.decodeFromString(state)

                state
            } ?: run {
                // No user state yet: keep the external state for when the user starts
                externalStateMap = Json.decodeFromString(externalState)
                ""
            }
        } ?: throw IllegalStateException("Engine not initialised.")

        return result
    }

    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }

        // Preconditions: create must have run and updateInternalState must have supplied a map,
        // otherwise the call throws.
        val queryManager = this.queryManager ?: throw IllegalStateException("Engine not initialized")

        val state = internalState ?: throw IllegalStateException("Internal state is null")

        // Only entries whose ids the current definition knows are kept. For example, stored states
        // {q1, q9} with queryIds {q1} pass only q1.
        userState = UserState.create(
            internalStateMap = state.filterKeys { queryManager.queryIds.contains(it) }.toNative(),
            serializedExternalStates = externalStateMap,
            effectHandler = QueryEffect.createDefault { _, _ -> }
        )

        startEngine(
            queryManager = queryManager,
            userId = userId,
            sessionId = sessionId,
            thirdParty = thirdParty,
            segments = segments,
            lookalike = lookalike
        )

        logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    /**
     * Resets everything tied to the previous user, in order, before starting the new one.
     */
    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        val queryManager = this.queryManager ?: throw IllegalStateException("Engine not initialized")

        // Clearing the cache keeps init from replaying the previous user's events.
        setEventsCache(emptyList())

        updateInternalState(emptyMap())

        // A null userState sends updateExternalState into its store-only branch, so the payload
        // becomes externalStateMap without being merged into the previous user's state.
        userState = null

        updateExternalState(externalQueryState, false)

        // The new user starts with empty internal states and only the external states just stored.
        userState = UserState.create(
            internalStateMap = emptyMap<String, StateSyncQueryState>().toNative(),
            serializedExternalStates = externalStateMap,
            effectHandler = QueryEffect.createDefault { _, _ -> }
        )

        startEngine(
            queryManager = queryManager,
            userId = userId,
            sessionId = sessionId,
            thirdParty = thirdParty,
            segments = segments,
            lookalike = lookalike
        )

        logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    /**
     * This engine does no migration: the merge returns an empty map and empty string, and both
     * migrate calls do nothing.
     */
    @Synchronized
    override fun mergeMigratedStates(): Pair<Map<String, StateSyncQueryState>, String> = emptyMap<String, StateSyncQueryState>() to ""

    @Synchronized
    override fun migrateDirect(legacyState: Map<String, StateSyncQueryState>) = Unit

    @Synchronized
    override fun migrateViaCache(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) = Unit

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        // Calls for any user other than the active one are ignored, including all calls made while
        // startEngine has the id cleared.
        if (!isUserId(userId)) {
            return
        }

        // For example, if start got segments {s1, s2} and queryIds is {s1}, lastSegments is {s1}.
        // A later call with {s1, s2} is therefore not skipped.
        if (thirdParty == lastTpd && lookalike == lastLookalike && segments == lastSegments) {
            return
        }

        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments

        logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments)" }

        // The tracker logs an Environment, while the manager gets a PartialEnvironment built from
        // the same inputs.
        doOperation("updateData") { engine, userState ->
            engineTracker?.trackCall(
                "updateEnvironment",
                mapOf("environment" to environmentAdapter.toJson(mapDataToEnvironmentForLogging(thirdParty, lookalike, segments)))
            )
            engine.updateEnvironment(userState, mapDataToEnvironment(thirdParty, lookalike, segments))
        }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        if (!isUserId(userId)) {
            return
        }

        logger.d { "JAVASCRIPT: updateSession" }

        doOperation("updateSession") { engine, userState ->
            engineTracker?.trackCall(
                "updateEnvironment",
                mapOf("environment" to environmentAdapter.toJson(Environment(sessionId)))
            )

            // Only sessionId is set, so the other environment fields are passed empty.
            engine.updateEnvironment(userState, PartialEnvironment(sessionId = sessionId))
        }
    }

    @Synchronized
    override fun setEventsCache(cachedEvents: List<Event>) {
        // No engine call happens here; the cache is read on the next startEngine.
        eventsCache = cachedEvents
    }

    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d { "JAVASCRIPT: processEvents(${events.size})" }

        // Each event is converted to a NativeEvent, and events with an unparseable time get time
        // 0.
        doOperation("processEvents") { engine, userState ->
            engineTracker?.trackCall("process", mapOf("events" to eventListAdapter.toJson(events)))
            engine.process(userState, events.map { it.toNative() })
        }
    }

    @Synchronized
    override fun calculateDelta(
        queryState: Map<String, StateSyncQueryState>,
        lastSentState: Map<String, StateSyncQueryState>
    ): String {
        logger.d { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }

        // Works only on the two maps passed in, converted by JSON; userState and the subjects are
        // not touched.
        return try {
            queryManager?.calculateDelta(
                current = queryState.toNative(),
                sent = lastSentState.toNative()
            ).also {
                engineTracker?.trackCall(
                    "calculateDelta",
                    mapOf(
                        "stateMap" to queryStatesAdapter.toJson(queryState),
                        "lastSent" to queryStatesAdapter.toJson(lastSentState)
                    )
                )
            } ?: throw IllegalStateException("Engine not initialised.")
        } catch (e: OutOfMemoryError) {
            // Wraps the OutOfMemoryError in the exception type from the engine package.
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Derives each user's segment list from the same paired stream; it runs without
     * synchronization.
     */
    override fun querySegmentsObservable(): Observable<Pair<String, List<Int>>> {
        return queryStatesObservable.map { (userId, state) ->
            userId to state.segments()
        }
    }

    /**
     * Scheduler comes from the injected factory.
     */
    override fun engineScheduler(): Scheduler = engineFactory.scheduler()

    private fun startEngine(
        queryManager: QueryManager<Any>,
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        // Trigger an clear out the query state, as we are reloading it
        userIdSubject.onNext(Option.empty())

        // Make sure we stop emitting old query state
        queryStateSubject.onNext(emptyMap())

        // The engine argument is ignored; init uses the manager passed in and replays the cached
        // events into the fresh user state.
        doOperation("init") { _, userState ->
            engineTracker?.trackCall(
                "init",
                mapOf(
                    "internal_state" to userState.internalStateMap.serialize(),
                    "environment" to """{ "sessionId" : "$sessionId" }""",
                    "event_history" to eventListAdapter.toJson(eventsCache)
                )
            )

            queryManager.init(
                userState = userState,
                sessionId = sessionId,
                events = eventsCache.map { it.toNative() }
            )
        }

        // Records the inputs so an identical updateData right after start is skipped.
        lastTpd = thirdParty
        lastLookalike = lookalike

        // Segments unknown to the definition are dropped from the record and from the tracker
        // payload. The manager below still receives the full set.
        lastSegments = segments.intersect(
            this.queryManager?.queryIds ?: emptySet()
        )

        doOperation("updateEnvironment (init)") { engine, userState ->

            engineTracker?.trackCall(
                "updateEnvironment",
                mapOf("environment" to environmentAdapter.toJson(mapDataToEnvironmentForLogging(thirdParty, lookalike, lastSegments!!)))
            )

            engine.updateEnvironment(
                userState = userState,
                env = mapDataToEnvironment(thirdParty, lookalike, segments)
            )
        }

        // Now tell listeners that we are ready
        userIdSubject.onNext(Option.just(userId))
    }

    /**
     * Fetches the manager and user state, throwing if either is missing, runs the handler on them,
     * and passes the result to handleQueryResult.
     */
    private fun doOperation(
        operation: String,
        operationHandler: (QueryManager<Any>, UserState) -> QueryManager.Result
    ) {
        val queryManager = this.queryManager ?: throw IllegalStateException("Query manager is null")
        val userState = this.userState ?: throw IllegalStateException("User state is null")

        val res = operationHandler(queryManager, userState)

        println("Operation: $operation")
        println("result: $res")

        handleQueryResult(operation, res)
    }

    /**
     * Every error is logged separately and reported once, joined by newlines. The new state is
     * published even when errors are present.
     */
    private fun handleQueryResult(operation: String, res: QueryManager.Result) {
        userState = res.userState // Ensure the next operation reflects this operation
        res.errors.forEach {
            logger.e {
                "Got error ($operation): $it"
            }
        }

        if (res.errors.isNotEmpty()) {
            errorReporter.report(res.errors.joinToString("\n"))
        }

        // Converts the native states to StateSyncQueryState by a JSON round-trip before
        // publishing.
        queryStateSubject.onNext(res.userState.internalStateMap.toStateSync())

        engineTracker?.trackCall("state_change", mapOf("delta" to res.userState.internalStateMap.serialize()))
    }

    /**
     * An empty option gives null, which never equals a String, so no id matches while the user is
     * unset.
     */
    private fun isUserId(userId: String) = userIdSubject.value?.orNull() == userId

    /**
     * A JSON null from the adapter falls back to an empty map.
     */
    private fun QueryStates.toStateSync(): Map<String, StateSyncQueryState> =
        queryStatesAdapter.fromJson(serialize()) ?: emptyMap()

    private fun Map<String, StateSyncQueryState>.toNative() =
        QueryStates.deserialize(
            rawJson = queryStatesAdapter.toJson(this)
        )

    private fun mapDataToEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) = PartialEnvironment(
        cohorts = mapToSegmentsMap(thirdParty, segments),
        models = asJsonMap(lookalike)
    )

    private fun mapDataToEnvironmentForLogging(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) = Environment(
        cohorts = mapToSegmentsMap(thirdParty, segments),
        models = asJsonMap(lookalike)
    )

    /**
     * For third-party {"x":["a","b"]} and segments {"s"}, the result is
     * {"x":{"a":true,"b":true},"1p":{"s":true}}. The right-hand side of + wins, so a third-party
     * key "1p" is replaced by the first-party segments.
     */
    private fun mapToSegmentsMap(
        thirdParty: Map<String, List<String>>,
        segments: Set<String>
    ) = thirdParty.mapValues { (_, v) -> v.map { it to true }.toMap() } +
            mapOf("1p" to segments.map { it to true }.toMap())

    /**
     * A time DateAdapter cannot parse becomes 0 ms.
     */
    private fun Event.toNative() = NativeEvent(
        name = name,
        properties = properties,
        timeMillis = DateAdapter.fromDateString(time)?.time ?: 0L,
        sessionId = sessionId,
        viewId = viewId
    )

    /**
     * Each model id maps to {"1p": weights}; if ids repeat, the last model wins.
     */
    private fun asJsonMap(lookalike: LookalikeData): Map<String, Map<String, Map<String, Double>>> = buildMap {
        lookalike.models.forEach { model ->
            put(
                model.id,
                mapOf("1p" to model.weights)
            )
        }
    }
}
