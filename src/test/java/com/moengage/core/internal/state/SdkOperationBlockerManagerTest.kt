/*
 * Checks how an SdkInstance decides whether it may operate, with Robolectric supplying a real
 * Context. Each test changes one input (remote config, the stored SdkStatus or the registration
 * flag), calls the matching evaluate method and then checks the state again.
 * SdkOperationBlockerManager is used as a single shared object, so its cache is cleared after
 * every test.
 */
package com.moengage.core.internal.state

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.moengage.core.internal.model.InitConfig
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.RemoteConfig
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.UserRegistrationConfig
import com.moengage.core.internal.model.initialisation.OperationBlocker
import com.moengage.core.internal.repository.SdkStatus
import com.moengage.core.internal.utils.coreRepository
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkOperationBlockerManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds an instance whose remote config sets appEnabled and whose init config sets whether
     * user registration is required; the same id is used for both meta and config.
     */
    private fun instance(id: String, appEnabled: Boolean = true, registration: Boolean = false) =
        SdkInstance(InstanceMeta(id), InitConfig(id).apply { userRegistrationConfig = UserRegistrationConfig(registration) }, RemoteConfig(appEnabled))

    @After
    fun tearDown() = SdkOperationBlockerManager.clearCache()

    @Test
    fun suspendedAccountBlocksUntilRemoteConfigReenablesIt() {
        val sdk = instance("acc", appEnabled = false)
        assertFalse(sdk.isAccountActive())
        assertFalse(sdk.isOperational())
        sdk.remoteConfig = RemoteConfig(isAppEnabled = true)
        sdk.evaluateAccountSuspension(context)
        assertTrue(sdk.isAccountActive())
        assertTrue(sdk.isOperational())
    }

    @Test
    fun storedDisabledStatusBlocksSdkButNotUserActivityCheckOfAccount() {
        val sdk = instance("disabled")
        sdk.coreRepository(context).sdkStatus = SdkStatus(false)
        sdk.evaluateSdkStatus(context)
        // The stored status counts only after evaluateSdkStatus, which records the SDK_DISABLED
        // blocker.
        assertTrue(sdk.sdkOperationBlockerManager.isBlockedBy(OperationBlocker.SDK_DISABLED))
        assertFalse(sdk.isInstanceOperational())
        assertFalse(sdk.isUserActivityAllowed())
    }

    @Test
    fun registrationRequiredBlocksUserContextUntilUserIsRegistered() {
        // Requiring registration leaves the instance operational but makes the user context
        // invalid until the repository reports a registered user and evaluateUserContext runs.
        val sdk = instance("reg", registration = true)
        assertTrue(sdk.isInstanceOperational())
        assertFalse(sdk.isSdkUserContextValid())
        sdk.coreRepository(context).isUserRegistered = true
        sdk.evaluateUserContext(context)
        assertTrue(sdk.isSdkUserContextValid())
        assertTrue(sdk.isOperational())
    }
}
