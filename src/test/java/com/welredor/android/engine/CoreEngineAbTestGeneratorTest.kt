/*
 * Tests CoreEngineAbTestGenerator for SDK version "1.2.0". The configuration gives a test version
 * and percentage. A draw at or below the percentage enables the test, and the version, percentage
 * and result are stored. A stored result for the same version and percentage is reused without
 * drawing, while a changed percentage draws again. Another SDK version is never enabled, and a
 * configuration that never arrives falls back to the stored result. The random source is a lambda
 * that counts its calls in draws.
 */
package com.welredor.android.engine

import com.welredor.android.common.Repository
import com.welredor.android.config.ConfigProvider
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoreEngineAbTestGeneratorTest {

    /**
     * This in-memory repository's get returns null until something is stored.
     */
    private class Stored<T>(var value: T? = null) : Repository<T> {
        override fun get() = value
        override fun store(value: T) {
            this.value = value
        }
    }

    private class Config(private val configuration: Observable<SdkConfiguration>) : ConfigProvider {
        override fun getConfiguration() = configuration
        override fun configurationFlow(): Flow<SdkConfiguration> = emptyFlow()
    }

    private val version = Stored<String>()
    private val percentage = Stored<Int>()
    private val result = Stored<Boolean>()
    private var draws = 0

    /**
     * Dispatchers.Unconfined starts launched work right away on the calling thread.
     */
    private fun generator(config: Observable<SdkConfiguration>, random: Int) = CoreEngineAbTestGenerator(
        Config(config), { draws++; random }, CoroutineScope(Dispatchers.Unconfined), version, percentage, result, "1.2.0"
    )

    private fun abTest(version: String, percentage: Int) =
        Observable.just(SdkConfiguration(coreEngineAbTest = SdkConfiguration.CoreEngineAbTest(version, percentage)))

    @Test
    fun drawAtOrBelowPercentageEnablesAndIsStored() {
        // A draw of 30 against 30 % enables the test, so the bound is inclusive.
        assertTrue(generator(abTest("1.2.0", 30), 30).isEnabled())
        assertEquals(listOf("1.2.0", 30, true), listOf(version.value, percentage.value, result.value))
    }

    @Test
    fun storedResultForSameTestIsReusedWithoutNewDraw() {
        version.value = "1.2.0"; percentage.value = 30; result.value = true

        // A draw of 99 would disable the test, so true together with zero draws shows the stored
        // result was used.
        assertTrue(generator(abTest("1.2.0", 30), 99).isEnabled())
        assertEquals(0, draws)
    }

    @Test
    fun changedPercentageDrawsAgain() {
        version.value = "1.2.0"; percentage.value = 30; result.value = true

        // The percentage changes from 30 to 10, and a draw of 50 is above 10, so the result turns
        // false and is stored.
        assertFalse(generator(abTest("1.2.0", 10), 50).isEnabled())
        assertEquals(1, draws)
        assertEquals(false, result.value)
    }

    @Test
    fun otherSdkVersionIsNeverEnabled() {
        // Even 100 % with a draw of 1 stays off, because "1.1.0" is not the SDK's version.
        assertFalse(generator(abTest("1.1.0", 100), 1).isEnabled())
        assertEquals(0, draws)
    }

    @Test
    fun missingConfigurationFallsBackToStoredResult() {
        version.value = "1.2.0"; percentage.value = 30; result.value = true

        // Observable.never emits nothing, so only the stored true can answer.
        assertTrue(generator(Observable.never(), 1).isEnabled())
    }
}
