package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player

import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.mediarouter.media.MediaRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.casting.CastingState
import sg.com.selsadex.appbt.casting.CastingVM
import sg.com.selsadex.appbt.databinding.LayoutPodcastPlayerCollapsedBinding
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.appbt.views.podcast.PodcastVM
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.di.listenOnModule
import sg.com.selsadex.podcast.view.ListenOnDialog

@RunWith(RobolectricTestRunner::class)
class PodcastPlayerHostTest {

    private val service = RecordingPodcastService()

    @Before
    fun setUp() {
        dropMediaRouter()
        // The podcast service stands for PodcastServiceImpl, which loads the podcast module's device list (listenOnModule).
        GlobalContext.get().loadModules(listOf(listenOnModule, module { single<PodcastService> { service } }), allowOverride = true)
    }

    @After
    fun tearDown() {
        dropMediaRouter()
        stopKoin()
    }

    // The cast framework's start makes the process-wide media router; Robolectric resets the platform router under it
    // between tests, so no test may meet another's router (this one's listens for devices).
    private fun dropMediaRouter() =
        MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)

    private fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.player() =
        supportFragmentManager.fragments.filterIsInstance<PodcastPlayerFragment>().single()

    @Test
    fun theMainScreenHostsThePlayerHiddenUntilAPodcastPlays() {
        val activity = startMain()
        assertTrue(activity.player().isHidden)

        activity.getViewModel<PodcastVM>().play(PodcastData(podcastId = "ep-3", title = "Markets at the close"))
        shadowOf(Looper.getMainLooper()).idle()

        val player = activity.player()
        assertFalse(player.isHidden)
        assertTrue(activity.findViewById<android.view.View>(R.id.playerHostFragment).isVisible)
        val collapsed = LayoutPodcastPlayerCollapsedBinding.bind(player.requireView().findViewById(R.id.collapseContainer))
        assertEquals("Markets at the close", collapsed.txtTitle.text.toString())
        assertEquals(listOf("play:ep-3"), service.calls.take(1))
    }

    @Test
    fun aPlayerStartedExpandedGivesItsHolderTheFullHeight() {
        val activity = startMain()
        activity.supportFragmentManager.beginTransaction().replace(R.id.playerHostFragment, PodcastPlayerFragment.start(true)).commitNow()

        val holder = activity.findViewById<android.view.View>(R.id.playerHostFragment).layoutParams as ConstraintLayout.LayoutParams
        assertEquals(0, holder.height)
        assertEquals(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD, holder.matchConstraintDefaultHeight)
    }

    @Test
    fun thePlayerShowsTheCastStateAndOpensTheDevicesToListenOn() {
        val player = startMain().player()
        val collapsed = LayoutPodcastPlayerCollapsedBinding.bind(player.requireView().findViewById(R.id.collapseContainer))
        // No Google Play services here: the cast framework can't start, and the player and its handler both know.
        val castingVM = player.getViewModel<CastingVM>()
        assertTrue(castingVM.castingState.value is CastingState.Error)
        assertTrue(GlobalContext.get().get<PodcastPlayHandler>().castingState is CastingState.Error)
        assertFalse(collapsed.btnConnectedDevice.isSelected)
        // A later player's casting view model starts from the state the handler holds.
        assertTrue(CastingVM().castingState.value is CastingState.Error)

        collapsed.btnConnectedDevice.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(player.childFragmentManager.fragments.filterIsInstance<ListenOnDialog>().singleOrNull())
    }
}
