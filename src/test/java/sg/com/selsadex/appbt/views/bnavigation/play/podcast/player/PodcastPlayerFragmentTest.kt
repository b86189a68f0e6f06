package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player

import android.os.Looper
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.databinding.LayoutPodcastPlayerCollapsedBinding
import sg.com.selsadex.appbt.databinding.LayoutPodcastPlayerExpandedBinding
import sg.com.selsadex.appbt.di.podcastPlayerModule
import sg.com.selsadex.appbt.views.podcast.PodcastDisplayUseCase
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.PodcastStates
import sg.com.selsadex.podcast.data.model.PodcastData

@RunWith(RobolectricTestRunner::class)
class PodcastPlayerFragmentTest {

    private val service = RecordingPodcastService()

    @Before
    fun setUp() {
        GlobalContext.get().loadModules(listOf(podcastPlayerModule, module { single<PodcastService> { service } }), allowOverride = true)
    }

    private fun startPlayer(expanded: Boolean): PodcastPlayerFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PodcastPlayerFragment.start(expanded)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun playingPodcastIsShownAndPauseGoesToTheService() {
        val fragment = startPlayer(false)
        GlobalContext.get().get<PodcastPlayHandler>()

        service.listeners.forEach { it.onStateChange(PodcastStates.Playing(PodcastData(podcastId = "ep-7", title = "Morning briefing"))) }
        shadowOf(Looper.getMainLooper()).idle()

        val collapsed = LayoutPodcastPlayerCollapsedBinding.bind(fragment.requireView().findViewById(R.id.collapseContainer))
        assertEquals("Morning briefing", collapsed.txtTitle.text.toString())
        assertTrue(collapsed.btnPause.isVisible)
        assertFalse(collapsed.btnPlay.isVisible)
        collapsed.btnPause.performClick()
        assertEquals(listOf("pause"), service.calls)
    }

    @Test
    fun expandedPlayerCoversTheNavigationUntilMinimized() {
        val fragment = startPlayer(true)
        val display = GlobalContext.get().get<PodcastDisplayUseCase>()
        val view = fragment.requireView()
        assertTrue(display.isDisplayExpanded())
        assertTrue(view.findViewById<android.view.View>(R.id.expandedContainer).isVisible)

        val expanded = LayoutPodcastPlayerExpandedBinding.bind(view.findViewById(R.id.expandedContainer))
        expanded.btnForward.performClick()
        expanded.btnMinimize.performClick()

        assertEquals(listOf("forward:15000"), service.calls)
        assertFalse(display.isDisplayExpanded())
        assertTrue(view.findViewById<android.view.View>(R.id.collapseContainer).isVisible)
    }
}
