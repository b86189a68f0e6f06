/*
 * Builds the state-sync engine's dependencies: per-kind repositories from one RepositoryFactory, a
 * Moshi instance with custom JSON adapters, RxJava schedulers and event streams. The same A/B
 * check chooses between core and native variants for both the engine and its script source. It
 * runs once per provide call. Engine work runs on one dedicated thread with a small stack, so its
 * tasks execute one at a time in submission order. Wrappers give a repository and a network error
 * handler a separate, delegating instance.
 */
package com.welredor.android.di

import com.welredor.android.common.Repository
import com.welredor.android.common.RepositoryFactory
import com.welredor.android.common.StateSyncRepositories
import com.welredor.android.common.moshi.CRDTStateAdapter
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter
import com.welredor.android.common.moshi.QueryStateAdapter
import com.welredor.android.common.moshi.QueryStatesAdapter
import com.welredor.android.core.ExportedQueryLocalStateAdapter
import com.welredor.android.core.StringWrapperAdapter
import com.welredor.android.engine.CoreEngineAbTestGenerator
import com.welredor.android.engine.StateSyncEngine
import com.welredor.android.engine.api.ScriptApi
import com.welredor.android.event.EventAggregator
import com.welredor.android.event.EventProcessor
import com.welredor.android.network.NetworkErrorHandler
import com.squareup.moshi.Moshi

import bh.a_2

import json.ListAdapter
import json.MapAdapter
import json.ValueAdapter

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

internal object StateSyncManagerModule {

    /**
     * Each call creates a new single-thread executor, so every scheduler returned here owns its
     * own "Engine" thread.
     */
    fun provideEngineScheduler(): Scheduler =
        Schedulers.from(
            Executors.newSingleThreadExecutor { runnable ->
                createEngineThread(
                    runnable = runnable,
                )
            },
        )

    fun createEngineThread(runnable: Runnable): Thread {
        val threadName = "Engine"
        // 64 * 1024 = 65536 bytes; Thread treats the requested stack size as a hint that some
        // platforms ignore.
        val maxStackSize = 64 * 1024L

        return Thread(null, runnable, threadName, maxStackSize)
    }

    fun provideQueryStateRepository(factory: RepositoryFactory) =
        StateSyncRepositories.QueryState.repository(factory)

    fun provideLookalikeDataRepository(factory: RepositoryFactory) =
        StateSyncRepositories.LookalikeData.repository(factory)

    fun provideEventStream(eventProcessor: EventProcessor) =
        eventProcessor.events()

    fun provideScriptCacheRepository(factory: RepositoryFactory) =
        StateSyncRepositories.ScriptCache.repository(factory)

    fun provideThirdPartyDataRepository(factory: RepositoryFactory) =
        StateSyncRepositories.ThirdPartyData.repository(factory)

    fun provideExternalStateRepository(factory: RepositoryFactory) =
        StateSyncRepositories.ExternalState.repository(factory)

    fun provideLastSentStateRepository(factory: RepositoryFactory) =
        StateSyncRepositories.LastSentState.repository(factory)

    /**
     * Moshi consults builder-added adapters in the order they were added and before its built-in
     * ones, so these take precedence for the types they handle.
     */
    fun provideMoshi(): Moshi =
        Moshi.Builder()
            .add(ValueAdapter)
            .add(ListAdapter)
            .add(MapAdapter)
            .add(DateAdapter)
            .add(PlatformAdapter)
            .add(CRDTStateAdapter)
            .add(QueryStateAdapter)
            .add(QueryStatesAdapter)
            .add(ExportedQueryLocalStateAdapter())
            .add(StringWrapperAdapter())
            .build()

    /**
     * Shared RxJava I/O pool, which adds threads on demand for blocking work.
     */
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    fun provideSyncStatusRepository(factory: RepositoryFactory) =
        StateSyncRepositories.SyncStatus.repository(factory)

    fun wrapStringRepository(repository: Repository<String?>): Repository<String?> =
        StringRepositoryWrapper(repository)

    fun wrapNetworkErrorHandler(
        networkErrorHandler: NetworkErrorHandler,
    ): NetworkErrorHandler =
        NetworkErrorHandlerWrapper(networkErrorHandler)

    /**
     * isEnabled is read once here, so the returned function reference stays bound to the chosen
     * endpoint even if the flag later changes.
     */
    fun provideScriptProvider(
        api: ScriptApi,
        abTestGenerator: CoreEngineAbTestGenerator,
    ): (String) -> Single<String> =
        if (abTestGenerator.isEnabled()) {
            api::getCoreJson
        } else {
            api::getNativeStateSyncJson
        }

    fun provideAggregatedEvents(eventAggregator: EventAggregator) =
        eventAggregator.aggregatedEvents()

    /**
     * Only the chosen provider's get is invoked, so the other engine is never obtained; the !!
     * throws NullPointerException if that call yields null.
     */
    fun provideEngine(coreEngine: a_2<StateSyncEngine>, nativeStateSyncEngine: a_2<StateSyncEngine>, coreEngineAbTestGenerator: CoreEngineAbTestGenerator): StateSyncEngine =
        if (coreEngineAbTestGenerator.isEnabled()) coreEngine.get()!! else nativeStateSyncEngine.get()!!

    /**
     * Kotlin's by delegation forwards every NetworkErrorHandler member to the wrapped handler,
     * with no behaviour of its own.
     */
    private class NetworkErrorHandlerWrapper(
        private val networkErrorHandler: NetworkErrorHandler,
    ) : NetworkErrorHandler by networkErrorHandler

    private class StringRepositoryWrapper(
        private val repository: Repository<String?>,
    ) : Repository<String?> by repository {

        /**
         * Forwards straight to the wrapped repository, as do all other Repository members through
         * delegation.
         */
        override fun get(): String? =
            repository.get()

        override fun store(value: String?) {
            repository.store(value)
        }
    }
}
