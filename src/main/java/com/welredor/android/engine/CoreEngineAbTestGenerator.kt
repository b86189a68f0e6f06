package com.welredor.android.engine

import com.welredor.android.common.Repository
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.config.ConfigProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

internal class CoreEngineAbTestGenerator(
    private val configProvider: ConfigProvider,
    private val randomNumberFrom1To100Generator: () -> Int,
    private val scope: CoroutineScope,
    private val versionRepository: Repository<String>,
    private val percentageRepository: Repository<Int>,
    private val resultRepository: Repository<Boolean>,
    private val sdkVersion: String
) {
    private val enabledFlag = AtomicBoolean(false)

    init {
        val storedAbTestVersion = versionRepository.get()
        val storedAbTestPercentage = percentageRepository.get()

        // If we have a previous calculation for this SDK version, restore the enabled flag from it
        if (storedAbTestPercentage != null &&
            storedAbTestPercentage >= 0 &&
            storedAbTestVersion == sdkVersion
        ) {
            // The stored result is restored only for this exact SDK version with a non-negative
            // stored percentage. Otherwise the flag stays false until a configuration is
            // evaluated.
            enabledFlag.set(resultRepository.get() ?: false)
        }

        // Re-evaluates only when the A/B test section of the configuration changes.
        configProvider.configurationFlow()
            .map { it.coreEngineAbTest }
            .distinctUntilChanged()
            .onEach { abTest -> enabledFlag.set(evaluateAbTest(abTest)) }
            .launchIn(scope)
    }

    /**
     * Get ab test status. Should only be called on a background thread as there is possibility of blocking.
     */
    fun isEnabled(): Boolean {
        // Blocks the caller for up to 100 ms waiting for a configuration.
        val configuration = try {
            configProvider
                .configuration
                .timeout(100, TimeUnit.MILLISECONDS)
                .blockingFirst()
        } catch (e: TimeoutException) {
            // If we haven't received any config in 100ms, just use previous result
            return enabledFlag.get()
        } catch (e: Exception) {
            // Just swallow the exception an return existing enabled status
            return enabledFlag.get()
        }

        return evaluateAbTest(configuration.coreEngineAbTest)
    }

    @Synchronized
    private fun evaluateAbTest(coreEngineAbTest: SdkConfiguration.CoreEngineAbTest): Boolean {
        // A version mismatch returns false without touching the stored values.
        if (sdkVersion != coreEngineAbTest.version) {
            return false
        }

        // If test has no version, the core engine should not be enabled
        if (coreEngineAbTest.version.isEmpty()) {
            return false
        }

        val storedPercentage = percentageRepository.get()
        val storedAbTestVersion = versionRepository.get()

        // If we have a previous calculation - with the same percentage, return it
        if (storedAbTestVersion == coreEngineAbTest.version &&
            storedPercentage != null &&
            storedPercentage == coreEngineAbTest.percentage
        ) {
            // Reusing the stored draw keeps a device in the same group while version and
            // percentage stay unchanged. Changing the percentage draws again.
            return resultRepository.get() ?: false
        }

        val testRandomNumber = randomNumberFrom1To100Generator()

        // A device is enabled when its draw is at or below the percentage. With percentage 30 and
        // draws from 1 to 100, draws 1–30 enable it, about 30% of devices. Percentage 0 never
        // enables and 100 always does.
        val result = testRandomNumber <= coreEngineAbTest.percentage

        // We store the calculated value and its percentage as we do not want to recalculate it every time
        versionRepository.store(coreEngineAbTest.version)
        percentageRepository.store(coreEngineAbTest.percentage)
        resultRepository.store(result)

        return result
    }
}
