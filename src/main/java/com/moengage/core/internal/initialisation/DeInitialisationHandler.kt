/*
 * Tears down one SDK instance and checks whether its init config can run with the modules and keys
 * it needs. deInitialiseSDK holds a class-wide lock while it works. It first detaches lifecycle
 * observers and controller callbacks. Then, in a block run on the instance's task handler, it
 * de-initialises modules, drops the instance from every per-instance cache and removes it from
 * SdkInstanceManager. shouldDeInitializeSDK combines three config checks; each reports its failure
 * through validate and returns false when the config needs a missing module or key.
 */
package com.moengage.core.internal.initialisation

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.moengage.core.config.NetworkRequestConfig
import com.moengage.core.config.StorageSecurityConfig
import com.moengage.core.exceptions.ModuleMissingError
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.authorization.AuthenticationHandler
import com.moengage.core.internal.data.reports.ReportsManager
import com.moengage.core.internal.debugger.crashtracker.CrashSyncHandler
import com.moengage.core.internal.debugger.validate
import com.moengage.core.internal.featureusage.FeaturesUsageTracker
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.security.SecurityManager
import com.moengage.core.internal.state.SdkOperationBlockerManager
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.core.internal.utils.CoreUtility
import com.moengage.core.model.IntegrationPartner
import unnamed.InstanceCache
import unnamed.LogLevel

internal class DeInitialisationHandler(
    private val sdkInstance: SdkInstance
) {

    private val tag = "Core_${DeInitialisationHandler::class.java.simpleName}"

    @WorkerThread
    fun deInitialiseSDK(application: Application) {
        try {
            // Locking on the class object means that de-initialisations of different instances run
            // one at a time.
            synchronized(DeInitialisationHandler::class) {
                sdkInstance.logger.print {
                    "$tag deInitialiseSDK() : DeInitialisation started"
                }

                LifecycleManager.deInitialiseObservers(application)
                CoreInstanceProvider
                    .getControllerForInstance(sdkInstance)
                    .removeObserverCallbacks(application)

                // The order matters: module de-init and cache removal both count live instances
                // through SdkInstanceManager.getAllInstances(), so the instance must still be
                // registered until the last step.
                sdkInstance.taskHandler.executeSync {
                    sdkInstance.logger.print {
                        "$tag executorShutdown(): "
                    }

                    // De init modules.
                    deInitialiseModulesIfRequired(application)

                    // Remove any in memory cached.
                    removeCache()

                    // Remove instance
                    SdkInstanceManager.removeInstance(sdkInstance)
                }

                sdkInstance.logger.print(LogLevel.INFO) {
                    "$tag deInitialiseSDK(): DeInitialisation completed"
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) {
                "$tag deInitialiseSDK() : "
            }
        }
    }

    private fun deInitialiseModulesIfRequired(application: Application) {
        try {
            sdkInstance.logger.print {
                "$tag deInitialiseModulesIfRequired() : "
            }
            // This instance is still registered here, so a count of 1 means it is the last one.
            // With two live instances the count is 2 and ReportsManager is left running.
            val noOtherInstanceAlive = (SdkInstanceManager.getAllInstances().size == 1)
            if (noOtherInstanceAlive) {
                // De init modules.
                ReportsManager.deInitialise(application.applicationContext)
            }

            // Listeners are notified whether or not this was the last instance, and are told which
            // case it is.
            Notifier.notifySdkDeInitialised(sdkInstance, noOtherInstanceAlive)
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) {
                "$tag deInitialiseModulesIfRequired(): "
            }
        }
    }

    private fun removeCache() {
        try {
            sdkInstance.logger.print { "$tag removeCache() : " }
            // Remove instance from the provider
            sdkInstance.instanceMeta.instanceId.let {
                CoreInstanceProvider.removeInstance(it)

                FeaturesUsageTracker.removeInstance(it)

                AuthenticationHandler.removeInstance(it)

                CrashSyncHandler.removeInstance(it)

                StorageProvider.removeDataAccessorForInstance(it)

                SdkOperationBlockerManager.removeInstance(it)

                InstanceCache.removeInstance(it)

                // The instance is still registered here, so 1 again means it is the last one.
                Notifier.clearInstance(it, SdkInstanceManager.getAllInstances().size == 1)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.print(LogLevel.ERROR, e) {
                "$tag removeCache() : "
            }
        }
    }

    @WorkerThread
    fun shouldDeInitializeSDK(): Boolean {
        sdkInstance.logger.print { "$tag shouldDeInitializeSDK(): " }
        // Evaluation short-circuits: once the network check fails, the storage and partner checks
        // and their validate calls are skipped. Any false result means the SDK should be
        // de-initialised.
        return !isValidNetworkConfiguration(sdkInstance.initConfig.networkRequestConfig) ||
            !isValidStorageConfiguration(sdkInstance.initConfig.storageSecurityConfig) ||
            !isValidIntegrationPartnerConfiguration(sdkInstance.initConfig.integrationPartner)
    }

    @VisibleForTesting
    internal fun isValidIntegrationPartnerConfiguration(integrationPartner: IntegrationPartner?): Boolean {
        var isValidFinal = true
        // A null partner, or any partner other than the two listed, counts as valid.
        when (integrationPartner) {
            IntegrationPartner.M_PARTICLE -> {
                isValidFinal = CoreUtility().verifyClassOnPath("com.moengage.mparticle.kits.MoEngageKit")
            }
            IntegrationPartner.SEGMENT -> {
                isValidFinal =
                    CoreUtility().verifyClassOnPath("com.segment.analytics.kotlin.destinations.moengage.MoEngageDestination")
            }
            else -> {
                // No partner artifact to verify.
            }
        }

        // The same result is both passed to validate and returned to the caller.
        validate(
            ModuleMissingError("Integration artifact is missing for: $integrationPartner")
        ) { isValidFinal }

        return isValidFinal
    }

    @VisibleForTesting
    internal fun isValidNetworkConfiguration(networkConfig: NetworkRequestConfig): Boolean {
        val isValidEncryptionConfig = networkConfig.networkDataSecurityConfig.let {
            if (it.isEncryptionEnabled) {
                // Picks the debug key in a test environment and the release key otherwise; a key
                // made only of whitespace counts as missing.
                val isEncryptionKeyPresent = (
                    if (sdkInstance.instanceMeta.isTestEnvironment) {
                        it.encryptionEncodedDebugKey
                    } else {
                        it.encryptionEncodedReleaseKey
                    }
                    ).isBlank().not()
                validate(
                    IllegalStateException("Encryption Key can't be empty when the API Encryption is enabled")
                ) { isEncryptionKeyPresent }

                validate(
                    ModuleMissingError("API Encryption enabled but Security Module Missing")
                ) { SecurityManager.hasModule() }

                // Both validate calls run even when the first check fails, so a blank key and a
                // missing module can each be reported.
                isEncryptionKeyPresent && SecurityManager.hasModule()
            } else {
                // If encryption is disabled do noting.
                true
            }
        }

        val isValidJwtAuthConfig = networkConfig.networkAuthorizationConfig.let {
            // shouldEnableForAllUsers without isJwtEnabled is invalid whether or not the security
            // module is present.
            if (it.shouldEnableForAllUsers && !it.isJwtEnabled) {
                validate(
                    IllegalStateException("To enable JWT Authorization for all users, isJwtEnabled should be true in NetworkAuthorizationConfig")
                )
                false
            } else if (!it.isJwtEnabled || SecurityManager.hasModule()) {
                // Jwt token generation is disabled, or its security module is present
                true
            } else {
                // Reached only when JWT is enabled and the security module is absent.
                validate(
                    ModuleMissingError("JWT Authorization enabled but Security Module Missing")
                )
                false
            }
        }
        // Both values are computed before they are combined, so each block reports its own
        // failures.
        return isValidEncryptionConfig && isValidJwtAuthConfig
    }

    @VisibleForTesting
    internal fun isValidStorageConfiguration(storageSecurityConfig: StorageSecurityConfig): Boolean {
        val isValidStorageConfiguration =
            if (storageSecurityConfig.storageEncryptionConfig.isEncryptionEnabled) {
                SecurityManager.hasModule()
            } else {
                true
            }
        validate(
            ModuleMissingError("Security Module is missing. Cannot enable Storage Encryption.")
        ) { isValidStorageConfiguration }
        return isValidStorageConfiguration
    }
}
