/*
 * Tracks which operation blockers currently apply to one SDK instance, and keeps a flag that is
 * true only while none of them apply. The constructor seeds the blocker set from remote config and
 * the registration settings. The evaluate methods later re-check a blocker against remote config,
 * the stored SDK status or the user registration check, then add or remove it and recompute the
 * flag. Updates and lookups share one lock, and the companion keeps one manager per instance id,
 * so callers with that id see the same set.
 */
package com.moengage.core.internal.state

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.moengage.core.internal.cache.CachedInstanceProvider
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.initialisation.OperationBlocker
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.coreRepository
import java.util.Collections

class SdkOperationBlockerManager(private val sdkInstance: SdkInstance) {

    private val tag = "Core_SdkOperationBlockerManager"
    /**
     * The blockers re-checked when evaluateAndUpdateInstanceStateBlockers is called without its
     * own set; each one has a branch in the single-blocker evaluation.
     */
    private val defaultBlockers = setOf(
        OperationBlocker.ACCOUNT_SUSPENDED,
        OperationBlocker.SDK_DISABLED,
        OperationBlocker.USER_STATE_CONTEXT_INVALID
    )

    /**
     * The synchronized wrapper covers single add, remove and contains calls, while a check
     * followed by an update and the flag recompute rely on the lock.
     */
    private val operationBlockers: MutableSet<OperationBlocker> =
        Collections.synchronizedSet(mutableSetOf())

    /**
     * Only this class assigns it, so it changes only when the set is evaluated. It is read without
     * the lock.
     */
    internal var isOperational = true
        private set

    private val lock = Any()

    /**
     * SDK_DISABLED is never added here, so a disabled SDK shows up only after that blocker is
     * evaluated with a Context. For example, with the app disabled and registration enabled, the
     * set holds two blockers and isOperational starts false.
     */
    init {
        if (!sdkInstance.remoteConfig.isAppEnabled) {
            operationBlockers.add(OperationBlocker.ACCOUNT_SUSPENDED)
        }
        // With registration enabled, the user context counts as invalid until an evaluation finds
        // the user registered.
        if (sdkInstance.initConfig.userRegistrationConfig.isRegistrationEnabled) {
            operationBlockers.add(OperationBlocker.USER_STATE_CONTEXT_INVALID)
        }
        isOperational = operationBlockers.isEmpty()
    }

    @WorkerThread
    internal fun evaluateAndUpdateInstanceStateBlocker(context: Context, blocker: OperationBlocker) {
        // Holding the lock across the check, the set change and the flag update keeps
        // isOperational matching the set when two threads evaluate at once.
        synchronized(lock) {
            sdkInstance.logger.print {
                "$tag evaluateAndUpdateInstanceStateBlocker() : $blocker"
            }
            when (blocker) {
                OperationBlocker.ACCOUNT_SUSPENDED -> {
                    if (isAccountActive) {
                        sdkInstance.logger.print {
                            "$tag evaluateAndUpdateInstanceStateBlocker() : Account is active."
                        }
                        operationBlockers.remove(blocker)
                    } else {
                        sdkInstance.logger.print {
                            "$tag evaluateAndUpdateInstanceStateBlocker() : Account is suspended."
                        }
                        operationBlockers.add(blocker)
                    }
                }

                OperationBlocker.SDK_DISABLED -> {
                    if (isSdkEnabled(context)) {
                        sdkInstance.logger.print {
                            "$tag evaluateAndUpdateInstanceStateBlocker() : SDK is enabled."
                        }
                        operationBlockers.remove(blocker)
                    } else {
                        sdkInstance.logger.print {
                            "$tag evaluateAndUpdateInstanceStateBlocker() : SDK is disabled."
                        }
                        operationBlockers.add(blocker)
                    }
                }

                OperationBlocker.USER_STATE_CONTEXT_INVALID -> {
                    if (isUserStateContextValid(context)) {
                        sdkInstance.logger.print {
                            "$tag evaluateAndUpdateInstanceStateBlocker() : User state context is valid."
                        }
                        operationBlockers.remove(blocker)
                    } else {
                        sdkInstance.logger.print {
                            "$tag evaluateAndUpdateInstanceStateBlocker() : User state context is invalid."
                        }
                        operationBlockers.add(blocker)
                    }
                }
            }
            // This runs after every branch, so removing the last remaining blocker makes the
            // instance operational again.
            isOperational = operationBlockers.isEmpty()
        }
    }

    @WorkerThread
    internal fun evaluateAndUpdateInstanceStateBlockers(
        context: Context,
        blockers: Set<OperationBlocker> = defaultBlockers
    ) {
        sdkInstance.logger.print {
            "$tag evaluateAndUpdateInstanceStateBlockers() : "
        }
        // Each blocker takes the lock in its own call, so another thread can read the set between
        // two of these evaluations.
        blockers.forEach { evaluateAndUpdateInstanceStateBlocker(context, it) }
    }

    fun isBlockedBy(blocker: OperationBlocker): Boolean = synchronized(lock) {
        operationBlockers.contains(blocker)
    }

    fun isNotBlockedBy(blocker: OperationBlocker): Boolean = synchronized(lock) {
        !operationBlockers.contains(blocker)
    }

    /**
     * Account is considered active when the app enabled flag is True.
     */
    @VisibleForTesting
    internal val isAccountActive: Boolean
        get() = sdkInstance.remoteConfig.isAppEnabled

    @VisibleForTesting
    internal fun isSdkEnabled(context: Context): Boolean {
        // This reads the persisted status through the repository, not remote config, so it
        // reflects the last stored value.
        val storedSdkStatus = sdkInstance.coreRepository(context).sdkStatus
        return storedSdkStatus.isEnabled
    }


    @VisibleForTesting
    internal fun isUserStateContextValid(context: Context): Boolean {
        return CoreUtils.isUserRegistered(context, sdkInstance)
    }

    companion object {

        private val instance = CachedInstanceProvider<SdkOperationBlockerManager>()

        @VisibleForTesting
        fun clearCache() {
            instance.clear()
        }

        /**
         * Instances are keyed by instance id, and the manager is built from the SdkInstance passed
         * on the first call for that id.
         */
        internal fun getInstance(sdkInstance: SdkInstance): SdkOperationBlockerManager {
            return instance.getOrPut(sdkInstance.instanceMeta.instanceId) {
                SdkOperationBlockerManager(sdkInstance)
            }
        }

        internal fun removeInstance(instanceId: String) {
            instance.removeInstance(instanceId)
        }
    }
}
