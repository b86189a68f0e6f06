/*
 * Checks that TncUseCase and SplashUseCase share their acceptance flags through the Koin-provided
 * SharedPreferences. The splash starts with both flags false, acceptedTnc sets only the plain
 * flag, and acceptedHomeTnc then sets the home flag. The splash is built by hand on the same
 * preferences, so its reads see what the use case wrote.
 */
package sg.com.selsadex.appbt.views.onboarding.usecases

import android.content.SharedPreferences
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.views.splash.SplashUseCase

/** Splash sends a user who has not accepted the T&C to onboarding; accepting them there is what the splash reads next time. */
@RunWith(RobolectricTestRunner::class)
class TncUseCaseTest {
    private val koin = GlobalContext.get()
    private val prefs = koin.get<SharedPreferences>()
    /**
     * A call that reaches this proxy throws UnsupportedOperationException naming the method, so
     * the checks below read the flags with no working remote config behind them.
     */
    private val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfigProvider::class.java)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    } as RemoteConfigProvider
    private val splash = SplashUseCase(prefs, remoteConfig)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun acceptingTheTncIsWhatTheSplashReads() {
        assertFalse(splash.isTncAccepted())
        assertFalse(splash.isHomeTncAccepted())

        koin.get<TncUseCase>().acceptedTnc()
        assertTrue(splash.isTncAccepted())
        assertFalse(splash.isHomeTncAccepted())

        koin.get<TncUseCase>().acceptedHomeTnc()
        assertTrue(splash.isHomeTncAccepted())
    }
}
