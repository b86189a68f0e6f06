/*
 * Calls the auth channel's login-status functions directly with a manager that LoginManagerFactory
 * builds against a local AccountsServer. Each function takes a callback and delivers a Result. The
 * tests check logged-out and logged-in status, the refusal of connected devices without a session,
 * and the answer when there is no biometric hardware.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selsadex.flutter.flutter_sph_mobile.bootstrap.LoginManagerFactory
import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.LoginThemeProvider
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.AccountsServer
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory

/** The auth channel's login-status jobs over a manager that LoginManagerFactory builds against the local account backend. */
@RunWith(RobolectricTestRunner::class)
class AuthChannelLoginStatusTest {
    /**
     * The server's key matches idpfApiKey in the manager parameters.
     */
    private val server = AccountsServer(Paths.get("stubs/servers/data/accounts"), "local-key")
    private val app = ApplicationProvider.getApplicationContext<Application>()

    init {
        // The URL is published when the instance is created, so every manager built in a test
        // talks to this server.
        System.setProperty("mysph.accounts.url", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mysph.accounts.url")
    }

    // The status jobs show no dialog and no theme.
    private fun <T> unused(type: Class<T>): T =
        type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> error("not used") })

    /**
     * A fresh manager is built for each use from the same parameters, with device id phone.
     */
    private fun manager() = LoginManagerFactory.build(
        LoginManagerFactory.Params(
            application = app, appName = "app", publicId = "pub", serviceCode = "bt", clientId = "client",
            idpfApiKey = "local-key", debug = true,
            biometricDialogs = unused(BiometricDialogFactory::class.java),
            loginThemeProvider = unused(LoginThemeProvider::class.java),
            deviceId = "phone", pushId = null, attributesToRetrieve = null, waitForFetchPwdStatusResponse = true,
        )
    )

    @Test
    fun loginStatusIsLoggedOutUntilTheBackendLogsTheUserIn() = runBlocking {
        // Clears stored credentials so the manager starts logged out.
        CredentialStorageImpl(app).clearData()
        val manager = manager()
        // Answers are appended in call order: index 0 is the first login status, 1 is the login
        // data, and 2 is the status after logging in.
        val answers = mutableListOf<Result<Any?>>()
        // runIsLoggedIn takes the callback first and the manager second, while runFetchLoginData
        // takes them the other way round.
        runIsLoggedIn({ answers += it }, manager)
        runFetchLoginData(manager) { answers += it }
        assertEquals(false, answers[0].getOrNull())
        // Without a login, fetching the login data succeeds with null rather than failing.
        assertNull(answers[1].getOrNull())

        val login = LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "phone"))
        // Storing the data returned by the backend login is what turns the status to true.
        manager.setLoginData(login.data!!)
        runIsLoggedIn({ answers += it }, manager)
        assertEquals(true, answers[2].getOrNull())
    }

    @Test
    fun connectedDevicesWithoutASessionAreRefused() = runBlocking {
        var answer: Result<Any?>? = null
        runGetConnectedDevices(manager()) { answer = it }
        // Without a session, the result fails with an AuthChannelException whose code is
        // UNAUTHORIZED.
        assertEquals("UNAUTHORIZED", (answer!!.exceptionOrNull() as AuthChannelException).code)
    }

    @Test
    fun noBiometricHardwareAnswersNotSupported() = runBlocking {
        // The shadow BiometricManager is told it cannot authenticate, which stands for missing
        // biometric hardware.
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        ).setCanAuthenticate(false)
        var answer: Result<Any?>? = null
        runGetSupportedBiometricType({ answer = it }, manager())
        // The failure carries the message "Biometric not supported".
        assertEquals("Biometric not supported", answer!!.exceptionOrNull()!!.message)
    }
}
