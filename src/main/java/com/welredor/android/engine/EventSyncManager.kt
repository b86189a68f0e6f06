/*
 * Runs the event sync engine from start to shutdown. After a short delay it publishes aliases,
 * creates a Rhino-backed engine and processes third-party data in parallel. Each engine is then
 * initialised once with the script, stored query states, fetched events, third-party data,
 * lookalike data and segments. A set of long-running subscriptions then keeps it updated: script
 * and data changes flow into the engine on its own scheduler, and its query states flow out to
 * queryStatesSubject and the repository. Disposal or termination closes the engine and shuts down
 * the factory's scheduler.
 */
package com.welredor.android.engine

import arrow.core.None
import arrow.core.Some
import arrow.core.Tuple4
import arrow.core.Tuple7
import arrow.core.Tuple9
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.NamedRepositoryAdapter
import com.welredor.android.common.printDeveloperMessageOnError
import com.welredor.android.common.printDeveloperMessageOnSuccess
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.segments
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.event.EventFetcher
import com.welredor.android.event.EventProcessor
import com.welredor.android.event.LatestEventTimeRepository
import com.welredor.android.event.SegmentEventProcessor
import com.welredor.android.event.SessionIdProvider
import com.welredor.android.event.db.EventDao
import com.welredor.android.event.db.model.mapToEvent
import com.welredor.android.identify.AliasPublisher
import com.welredor.android.logging.Logger
import com.welredor.android.lookalike.LookalikeDataProvider
import com.welredor.android.metrics.Metric
import com.welredor.android.metrics.MetricTracker
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.rhinoengine.RhinoEventSyncEngine
import com.welredor.android.thirdparty.ThirdPartyDataEventProcessor
import com.welredor.android.thirdparty.ThirdPartyDataProcessor
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Engine manager whose public surface is queryStatesObservable and run. Everything else works
 * through the injected collaborators and the shared repository, which holds one user id paired
 * with that user's query states.
 */
@Suppress("TooManyFunctions")
internal class EventSyncManager(
    private val moshi: Moshi,
    private val queryStatesSubject: BehaviorSubject<Pair<String, Map<String, QueryState>>>,
    private val sessionIdProvider: SessionIdProvider,
    private val scriptProvider: ScriptProvider,
    private val configProvider: ConfigProvider,
    private val eventFetcher: EventFetcher,
    private val eventProcessor: EventProcessor,
    private val segmentEventProcessor: SegmentEventProcessor,
    private val lookalikeProvider: LookalikeDataProvider,
    private val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    private val thirdPartyDataEventProcessor: ThirdPartyDataEventProcessor,
    private val eventDao: EventDao,
    private val aliasPublisher: AliasPublisher,
    private val repository: NamedRepositoryAdapter<Pair<String, Map<String, QueryState.EventSyncQueryState>>>,
    private val latestFetchedEventTimeRepository: LatestEventTimeRepository,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val metricTracker: MetricTracker,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineFactory: EngineImplementationFactory
) : EngineManager {
    /**
     * hide() hands callers a read-only view, so only this class pushes into the subject. Because
     * it is a BehaviorSubject, a new subscriber first receives the latest (userId, query states)
     * pair.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>> =
        queryStatesSubject.hide()

    /**
     * Subscribes on the io scheduler. The ongoing set below runs until it errors or is disposed.
     * Any error in one member fails the whole Completable. The thirdPartyDataEventProcessor
     * argument is read from the repository once, when the deferred block runs: the stored user id
     * with its segments, or an empty id and an empty list when nothing is stored.
     */
    override fun run(): Completable {
        // The outer timer delays all work by one second. Alias publishing then starts at once,
        // while engine creation and third-party processing each wait a further second, so engine
        // creation starts about two seconds after subscription.
        return Observable.timer(1, TimeUnit.SECONDS)
            .flatMapCompletable {
                // Only the Single branch emits an item. The two Completable branches add no items,
                // so every element reaching initializeEngine is an engine. The merge does not wait
                // for alias publishing or third-party processing to finish, but an error from
                // either one fails the merged stream.
                Observable.merge(

                    // Handle alias events
                    aliasPublisher.publishAliases().toObservable(),

                    // Create engine
                    Single.timer(1, TimeUnit.SECONDS)
                        .flatMap { createEngine() }
                        .toObservable(),

                    Single.timer(1, TimeUnit.SECONDS)
                        .flatMapCompletable { thirdPartyDataProcessor.process() }
                        .toObservable()
                )
                    .doOnNext { logger.v { "Created engine..." } }

                    // Get latest data
                    .compose(initializeEngine())
                    .doOnNext { logger.v { "Initialized engine..." } }

                    .flatMapCompletable { (engine, tpd, lookalikes, userIdAndSegments) ->
                        Completable
                            .defer {

                                // Set of subscribers for ongoing actions
                                Completable.mergeArray(
                                    handleQueryStatesChange(engine),
                                    handleScriptChanges(engine, engine),
                                    serializeQueryStates(engine),
                                    eventFetcher.monitor(engine, engine),
                                    eventProcessor.process(engine, engine, engine),
                                    segmentEventProcessor.process(
                                        object : QueryStateProvider {
                                            // Adapts the engine to the QueryStateProvider
                                            // interface. The map rebuilds each pair with the same
                                            // user id and map, so the stream matches the
                                            // interface's declared element type.
                                            override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>>
                                                get() = engine.queryStatesObservable.map { (userId, map) ->
                                                    userId to map
                                                }
                                        }
                                    ),
                                    thirdPartyDataEventProcessor.process(
                                        repository.get().toOption().map { (userId, states) ->
                                            userId to states.segments()
                                        }.getOrElse { "" to listOf() },
                                        engine
                                    ),

                                    // Alert the engine of changes to the data that it needs
                                    handleDataChange(engine, engine, tpd, lookalikes, userIdAndSegments)
                                )
                            }
                            .doFinally {
                                // Runs when the ongoing work terminates or is disposed. The engine
                                // is closed before its scheduler is shut down, and on disposal
                                // unsubscribeOn makes both happen on that scheduler.
                                engine.close()
                                engineFactory.scheduler().shutdown()
                            }
                            // Unsubscribe on the engine's scheduler
                            .unsubscribeOn(engineFactory.scheduler())
                    }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * fromCallable defers building the engine until subscription, on the timer's thread. A
     * constructor exception becomes an error of the Single instead of being thrown here.
     */
    private fun createEngine() = Single.fromCallable<EventSyncEngine> {
        RhinoEventSyncEngine(moshi, engineFactory, errorReporter, logger)
    }

    /**
     * For each engine it takes the first user/session pair, then zips the first value of six
     * sources: script, events with query states and segments, third-party data, lookalike data,
     * connectivity and cache size limit. If any source ends without a value, firstOrError fails
     * initialisation. The result is applied on the engine scheduler. It then switches back to io
     * and emits engine, third-party data, lookalikes and segment state, which handleDataChange
     * uses as its starting values.
     */
    private fun initializeEngine() =
        ObservableTransformer<
            EventSyncEngine,
                Tuple4<
                        EventSyncEngine,
                        Map<String, List<String>>,
                        LookalikeData,
                        Pair<String, Set<String>>
                        >
                > { engines ->
            engines
                .flatMapSingle { engine ->
                    sessionIdProvider.sessionIdObservable().firstOrError()
                        .flatMap { userIdAndSessionId ->
                            Singles.zip(
                                scriptProvider.script.firstOrError()
                                    .printDeveloperMessageOnError(
                                        logger,
                                        "fetching script"
                                    )
                                    .printDeveloperMessageOnSuccess(
                                        logger,
                                        { "script fetched successfully" }
                                    ),
                                getEventsAndQueryStatesForUser(userIdAndSessionId.userId).doOnSuccess {
                                    // Initialise segments with the fetched query states and events
                                    segmentEventProcessor.initialiseWithUser(userIdAndSessionId.userId, it.first)
                                    // Segments are first initialised with the stored query states.
                                    // Then the cached events, followed by the unprocessed events,
                                    // are fed in as one sequence. Copying into a new list leaves
                                    // userEvents.cached unchanged for the database write below.
                                    // The segment state in the next step is read only after this
                                    // call returns.
                                    segmentEventProcessor.processEvents(userIdAndSessionId.userId, it.second.cached.toMutableList().also { n -> n.addAll(it.second.unprocessed) }.asSequence())
                                }.flatMap { pair ->
                                    segmentEventProcessor.segmentStateObservable().firstOrError().map { segments -> Triple(pair.first, pair.second, segments) }
                                },
                                thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                                lookalikeProvider.lookalikeData().firstOrError(),
                                networkConnectivityProvider.observable.firstOrError().map {
                                    // Any status other than NOT_CONNECTED counts as connected. The
                                    // flag is used only for the initialisation metric.
                                    it != NetworkConnectivityProvider.Status.NOT_CONNECTED
                                },
                                configProvider.configuration.firstOrError().map { it.eventsCacheSizeLimit }
                            ) { script,
                                eventsAndQueryStates,
                                thirdPartyData,
                                lookalikeData,
                                isConnected: Boolean,
                                limitation ->

                                Tuple9(
                                    script,
                                    userIdAndSessionId,
                                    eventsAndQueryStates.first,
                                    eventsAndQueryStates.second,
                                    thirdPartyData,
                                    lookalikeData,
                                    eventsAndQueryStates.third,
                                    isConnected,
                                    limitation
                                )
                            }
                                .observeOn(engine.engineScheduler())
                                .doOnSuccess { (script, userIdAndSessionId, queryStates, userEvents, tpd, lookalikes, segments, isConnected, limitation) ->
                                    metricTracker.trackTime({
                                        // Runs on the engine scheduler because of the observeOn
                                        // above. trackTime reports its duration as
                                        // engineInitialisationTime. Stored events are converted
                                        // with mapToEvent before they are passed in. From the
                                        // segment pair only the set is given, not the user id.
                                        engine.updateScript(
                                            userIdAndSessionId.userId,
                                            userIdAndSessionId.sessionId,
                                            script,
                                            queryStates,
                                            userEvents.cached.map { it.mapToEvent() },
                                            userEvents.unprocessed.map { it.mapToEvent() },
                                            tpd,
                                            segments.second,
                                            lookalikes,
                                            limitation
                                        )
                                    }, { Metric.engineInitialisationTime(it) })
                                    // Memory, the initialisation metric with its connectivity
                                    // flag, and the stored query-state size are recorded only
                                    // after updateScript has finished.
                                    metricTracker.trackMemory()
                                    metricTracker.trackMetric(Metric.initialisation(isConnected))
                                    trackQueryStateSize()

                                    // Store the fetched events
                                    if (userEvents.persistCachedEvents) {
                                        // Cached events are written only when the fetch result
                                        // sets persistCachedEvents. Unprocessed events are written
                                        // on every initialisation. Both writes pass the configured
                                        // eventsCacheSizeLimit.
                                        eventDao.insertEvents(limitation, *userEvents.cached.toTypedArray())
                                    }
                                    eventDao.insertEvents(limitation, *userEvents.unprocessed.toTypedArray())
                                    // The latest fetch time is stored under the user id after both
                                    // inserts, still on the engine scheduler.
                                    latestFetchedEventTimeRepository.setLatestEventTime(
                                        userIdAndSessionId.userId,
                                        userEvents.latestFetchedEventTime
                                    )
                                }
                        }
                        .observeOn(Schedulers.io())
                        .map { (_, _, _, _, tpd, lookalikeData, segmentState, _, _) ->
                            Tuple4(
                                engine,
                                tpd,
                                lookalikeData,
                                segmentState
                            )
                        }
                }
        }

    /**
     * combineLatest emits once all three sources have emitted, then on each change. startWith
     * seeds the values already given to updateScript; distinctUntilChanged drops a combined value
     * equal to the one just before it, and skip(1) drops the seed. Example: if the first combined
     * triple equals the seed, it is dropped, and nothing reaches updateData. A later
     * lookalike-only change calls updateData with the same third-party data and segments. If data
     * then returns to the seed values, that also passes, because only neighbouring values are
     * compared.
     */
    private fun handleDataChange(
        engine: EventSyncEngineStateTracker,
        engineScheduler: EngineScheduler,
        tpd: Map<String, List<String>>,
        lookalikes: LookalikeData,
        userIdAndSegments: Pair<String, Set<String>>
    ) =
        Observables.combineLatest(
            thirdPartyDataProcessor.thirdPartyDataObservable(),
            lookalikeProvider.lookalikeData(),
            segmentEventProcessor.segmentStateObservable()
        )
            .startWith(
                Triple(
                    tpd,
                    lookalikes,
                    userIdAndSegments
                )
            )
            .distinctUntilChanged()
            .skip(1)
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext { (third, look, userIdAndSegments) ->
                engine.updateData(userIdAndSegments.first, third, look, userIdAndSegments.second)
            }
            .ignoreElements()

    /**
     * Forwards every query-state emission from the engine to queryStatesSubject on the io
     * scheduler. The Completable finishes only if the engine's stream does.
     */
    private fun handleQueryStatesChange(queryStateProvider: EventSyncQueryStateProvider) =
        queryStateProvider
            .queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext {
                // Tell the outside world about the change
                queryStatesSubject.onNext(it)
            }
            .ignoreElements()

    /**
     * Reloads the engine each time the script changes after the first one. switchMapSingle drops a
     * still-pending data gather when a newer script arrives, so only the latest script is applied.
     * Events come from the user's processed events in the DAO. The unprocessed list passed below
     * is always empty.
     */
    private fun handleScriptChanges(
        engine: EventSyncEngineStateTracker,
        engineScheduler: EngineScheduler
    ) =
        scriptProvider
            .script
            .skip(1) // The first script is used when the initial data is fetched
            .switchMapSingle { script ->
                Singles.zip(
                    sessionIdProvider.sessionIdObservable().firstOrError().flatMap { userIdAndSessionId ->
                        eventDao.processedEventsForUser(userIdAndSessionId.userId)
                            .map { it.map { it.mapToEvent() } }
                            .map { Pair(userIdAndSessionId, it) }
                    },
                    thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                    lookalikeProvider.lookalikeData().firstOrError(),
                    networkConnectivityProvider.observable.map {
                        // Same connectivity rule as during initialisation.
                        it != NetworkConnectivityProvider.Status.NOT_CONNECTED
                    }.firstOrError(),
                    configProvider.configuration.map { it.eventsCacheSizeLimit }.firstOrError()
                ) { pair, thirdPartyData, map, isConnected, limitation ->
                    Tuple7(
                        script,
                        pair.first,
                        pair.second,
                        thirdPartyData,
                        map,
                        isConnected,
                        limitation
                    )
                }
            }
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext { (script, sessionId, events, thirdPartyData, lookalike, isConnected, limitation) ->

                metricTracker.trackTime({
                    // Query states come from the repository only if they are stored for the
                    // current user; otherwise an empty map is used. Segments are read with
                    // blockingFirst on the engine scheduler, so this thread waits until the
                    // segment stream has a value. They are used only if they belong to the current
                    // user; otherwise an empty set is used. The duration is reported as
                    // scriptUpdateTime.
                    engine.updateScript(
                        sessionId.userId,
                        sessionId.sessionId,
                        script,
                        repository.get().toOption().filter { it.first == sessionId.userId }
                            .map { it.second }
                            .getOrElse { emptyMap() },
                        events,
                        listOf(),
                        thirdPartyData,
                        segmentEventProcessor.segmentStateObservable().blockingFirst().toOption()
                            .filter { it.first == sessionId.userId }
                            .map { it.second }
                            .getOrElse { emptySet() },
                        lookalike,
                        limitation
                    )
                }, { Metric.scriptUpdateTime(it) })

                // A script reload is recorded with the same initialisation metric as the first
                // setup. Unlike initialisation, the query-state size is not measured here.
                metricTracker.trackMetric(Metric.initialisation(isConnected))
                metricTracker.trackMemory()
            }
            .ignoreElements()

    /**
     * Stored query states count only when their user id matches currentUserId. A pair stored for
     * any other user is treated as no stored state, and that user goes down the new-user path.
     */
    private fun getEventsAndQueryStatesForUser(currentUserId: String):
            Single<Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>> =
        when (val option = repository.get().toOption().filter { it.first == currentUserId }) {
            is None -> {
                // No stored query states for this user

                repository.store(Pair(currentUserId, mapOf()))

                // The empty map was just stored for this user, replacing whatever pair was there
                // before. A later call for the same user therefore takes the Some branch, even
                // before any engine states are serialized.
                eventFetcher
                    .fetchEventsForNewUser(
                        currentUserId,
                        false
                    )
                    .map {
                        // A new user starts with no query states, matching what was just stored.
                        mapOf<String, QueryState.EventSyncQueryState>() to it
                    }
            }
            is Some -> {
                // The stored user id is dropped because the filter already matched it to
                // currentUserId.
                val (_, queryStates) = option.t
                eventFetcher.fetchEventsForExistingUser(
                    currentUserId,
                    false
                ).map {
                    queryStates to it
                }
            }
        }

    /**
     * Stores every query-state emission from the engine on io and measures the stored size again.
     * This is what lets the repository reads in handleScriptChanges and
     * getEventsAndQueryStatesForUser see the engine's latest states.
     */
    private fun serializeQueryStates(engine: EventSyncQueryStateProvider) =
        engine
            .queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext {
                repository.store(it)
                trackQueryStateSize()
            }
            .ignoreElements()

    /**
     * Reports the length of the raw stored value, or 0 when nothing is stored.
     */
    private fun trackQueryStateSize() =
        metricTracker.trackMetric(Metric.queryStateSizeTotalInBytes(repository.getRaw()?.length ?: 0))

    companion object {
        private const val TIMEOUT_FOR_IDENTIFY_IN_MS = 5000L
    }
}
