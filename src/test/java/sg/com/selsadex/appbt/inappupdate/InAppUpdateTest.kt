/*
 * Launches MainActivity with a FakeAppUpdateManager bound through Koin as InAppUpdate's manager
 * and an update marked available, then reads which update flow the fake shows. The force-update
 * remote config default decides between the flows. tearDown sets that default back to false and
 * stops Koin.
 */
package sg.com.selsadex.appbt.inappupdate

import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

/** In-app update: the launcher asks Play for an update; a flexible one is offered unless remote config forces it. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    private val fake = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_force_update_on" to "false"))
        stopKoin()
    }

    private fun launchWithUpdate() {
        // Loaded before the activity is built, so the launch resolves InAppUpdate with the fake.
        loadKoinModules(module { single { InAppUpdate(fake, get()) } })
        // The fake reports an available update with version code 2.
        fake.setUpdateAvailable(2)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs posted main-thread work so the fake's update task completes and the flow starts
        // before the assertions.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun anAvailableUpdateStartsTheFlexibleFlowAtLaunch() {
        launchWithUpdate()

        assertTrue(fake.isConfirmationDialogVisible)
        assertEquals(AppUpdateType.FLEXIBLE, fake.typeForUpdateInProgress)
    }

    @Test
    fun remoteConfigForcesTheImmediateFlow() {
        // Set before launching so the flag is in place when the activity starts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("android_force_update_on" to "true"))
        launchWithUpdate()

        assertTrue(fake.isImmediateFlowVisible)
    }
}
