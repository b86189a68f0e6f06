/*
 * Checks how JitterEndTimeProducer turns the first configured jitter window into an end time
 * pushed to a BehaviorSubject, and that a configuration failure is reported and gives no delay.
 * Each test builds the producer with a clock fixed at 1_000 ms and a JitterDistributor seeded like
 * the expected draw, calls initialise(), then reads subject.value.
 */
package com.welredor.android.jitter

import com.welredor.android.JitterDistributor
import com.welredor.android.config.ConfigProvider
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.errorreporting.ErrorReporter
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class JitterEndTimeProducerTest {

    private class Config(private val flow: Flow<SdkConfiguration>) : ConfigProvider {
        /**
         * Emits nothing, so only configurationFlow() can feed the producer.
         */
        override fun getConfiguration(): Observable<SdkConfiguration> = Observable.never()
        override fun configurationFlow() = flow
    }

    private val reported = mutableListOf<String>()
    private val reporter = object : ErrorReporter {
        override fun report(message: String, throwable: Throwable?) {
            reported.add(message)
        }
    }
    /**
     * Keeps the last pushed end time, so the assertions can read it through value after
     * initialise() returns.
     */
    private val subject = BehaviorSubject.create<Long>()
    /**
     * Shared by the distributor and the expected draw, so both produce the same number.
     */
    private val seed = 7

    @Test
    fun endTimeIsNowPlusJitterDrawnWithinConfiguredSeconds() = runBlocking {
        // The later 1-second configuration must not replace the result. With 30 s the bound is
        // 30_001 ms, so the expected end lies in 1_000..31_000.
        val config = Config(flowOf(SdkConfiguration(jitterTimeInSeconds = 30), SdkConfiguration(jitterTimeInSeconds = 1)))

        JitterEndTimeProducer(subject, config, reporter, JitterDistributor(Random(seed)), { 1_000L }).initialise()

        assertEquals(1_000L + Random(seed).nextLong(30_001L), subject.value)
        assertEquals(emptyList<String>(), reported)
    }

    @Test
    fun configurationFailureIsReportedAndEndsJitterNow() = runBlocking {
        val failing = Config(flow { throw IllegalStateException("no config") })

        JitterEndTimeProducer(subject, failing, reporter, JitterDistributor(Random(seed)), { 1_000L }).initialise()

        // With no configuration the end time equals the clock, which means zero jitter.
        assertEquals(1_000L, subject.value)
        assertEquals(listOf("Error getting jitter value"), reported)
    }
}
