package sg.com.selsadex.appbt.views.bnavigation.play.playlist

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.PodcastListView.PodcastListState
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.RecordingPodcastService
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.callbacks.PodcastUpdateListener
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

/** The podcast playlist lists what the podcast service stores, removes a queued episode and plays one. */
@RunWith(RobolectricTestRunner::class)
class PlaylistViewModelTest {
    private val recording = RecordingPodcastService()
    private val queued = mutableListOf(PodcastData(podcastId = "q1", title = "Markets today", isQueued = true), PodcastData(podcastId = "q2", title = "Tech weekly", isQueued = true))
    private val service = object : PodcastService by recording {
        override fun loadAllQueuedPodcasts(listener: PodcastLoadListener) = listener.onLoadSuccess(queued.toList())
        override fun loadAllRecentPlayPodcasts(listener: PodcastLoadListener) = listener.onLoadSuccess(listOf(PodcastData(podcastId = "r1", title = "Morning briefing", isRecentPlay = true)))
        override fun loadAllDownloadedPodcasts(listener: PodcastLoadListener) = listener.onLoadSuccess(emptyList())
        override fun removePodcast(podcastData: PodcastData, type: PodcastType, listener: PodcastUpdateListener) {
            queued.removeAll { it.podcastId == podcastData.podcastId }
            listener.onUpdateSuccess(podcastData, type)
        }
    }

    @Before
    fun setUp() {
        GlobalContext.get().loadModules(listOf(module { single<PodcastService> { service } }), allowOverride = true)
    }

    private fun titles(state: PodcastListState) = (state as PodcastListState.Success).podcasts.map { it.title }

    @Test
    fun playlistShowsStoredEpisodesRemovesOneAndPlaysOne() {
        // The playlist tab as the app opens it: the fragment loads the lists through its view model.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlaylistFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val vm = GlobalContext.get().get<PlaylistViewModel>()
        vm.loadAllPodcasts()

        assertEquals(listOf("Morning briefing"), titles(vm.recentPlayStateFlow.value))
        assertEquals(listOf("Markets today", "Tech weekly"), titles(vm.queuedStateFlow.value))
        assertEquals(emptyList<String>(), titles(vm.downloadedStateFlow.value))

        vm.removeQueuedPodcast(0)
        assertEquals(listOf("Tech weekly"), titles(vm.queuedStateFlow.value))

        vm.onPlayClick(0, PodcastType.QUEUED)
        assertEquals("play:q2", recording.calls.last())
    }

    @Test
    fun aPlaylistWhoseViewWasNeverMadeCloses() {
        // As on the back stack after the activity is recreated: the fragment is created, its view is not yet.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PlaylistFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals(false, fragment.isAdded)
    }
}
