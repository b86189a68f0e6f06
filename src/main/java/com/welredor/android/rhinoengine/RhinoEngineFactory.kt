/*
 * Builds engine implementations, picking at random between the optimised Rhino engine and the
 * Moshi-based one. It also supplies one lazily created scheduler, which all engines from this
 * factory share.
 */
package com.welredor.android.rhinoengine

import com.welredor.android.engine.EngineImplementation
import com.welredor.android.engine.EngineImplementationFactory
import com.welredor.android.engine.EngineTracker
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlin.random.Random

internal class RhinoEngineFactory(
    private val moshi: Moshi,
    override val engineTracker: EngineTracker? = null,
) : EngineImplementationFactory {
    /**
     * This single-thread executor runs all work on one thread named "Engine". That thread asks the
     * VM for a 65536-byte stack.
     */
    private val scheduler: Scheduler by lazy {
        Schedulers.from(Executors.newSingleThreadExecutor(object : ThreadFactory {
            override fun newThread(runnable: Runnable): Thread {
                return Thread(
                    null, runnable,
                    "Engine", STACK_SIZE
                )
            }
        }))
    }

    override fun create(optimisedEngineChance: Int): EngineImplementation {
        // nextInt(0, 99) yields 0..98, so a chance of 50 picks the optimised engine for 50 of 99
        // values; 99 or more always picks it, and 0 or less never does.
        val nextInt = Random.nextInt(0, 99)
        return when {
            nextInt < optimisedEngineChance -> OptimisedRhinoEngineImplementation(engineTracker)
            else -> RhinoEngineImplementation(engineTracker, moshi)
        }
    }

    override fun scheduler(): Scheduler = scheduler

    private companion object {
        const val STACK_SIZE = 65536L
    }
}
