package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnAttach
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import coil.load
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.casting.CastingState
import sg.com.selsadex.appbt.casting.CastingVM
import sg.com.selsadex.appbt.databinding.LayoutPodcastPlayerCollapsedBinding
import sg.com.selsadex.appbt.databinding.LayoutPodcastPlayerExpandedBinding
import sg.com.selsadex.appbt.databinding.PodcastFragmentPlayerBinding
import sg.com.selsadex.appbt.domains.ArticleShare
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistFragment
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStore
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.OnTimerFragmentListener
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.TimerDialog
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastDownloadCallback
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.podcast.PodcastDisplayUseCase
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.appbt.views.podcast.PodcastVM
import sg.com.selsadex.podcast.data.model.PodcastType
import sg.com.selsadex.podcast.view.ListenOnDialog

/**
 * The podcast player of the main screen: a collapsed bar that expands to the full player.
 */
class PodcastPlayerFragment : Fragment(), OnTimerFragmentListener {

    companion object {
        private const val KEY_EXPANDED = "expanded"
        private const val SKIP_MS = 15_000L

        fun start(expanded: Boolean) = PodcastPlayerFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_EXPANDED, expanded) }
        }
    }

    private val podcastVM by sharedViewModel<PodcastVM>()
    private val castingVM by viewModel<CastingVM>()
    private val playHandler: PodcastPlayHandler by inject()
    private val displayUseCase: PodcastDisplayUseCase by inject()
    private val podcastManager: PodcastManager by inject()
    private val dataStore: PodcastDataStore by inject()
    private val articleShare: ArticleShare by inject()
    private var binding: PodcastFragmentPlayerBinding? = null
    private var collapsed: LayoutPodcastPlayerCollapsedBinding? = null
    private var expanded: LayoutPodcastPlayerExpandedBinding? = null

    private val stateObserver = Observer<PodcastPlayerState> { state -> showState(state) }

    /** The connected-device buttons show whether the podcast is cast to a device. */
    private val castingObserver = Observer<CastingState> { state ->
        collapsed?.btnConnectedDevice?.isSelected = state is CastingState.Connected
        expanded?.btnConnectedDevice?.isSelected = state is CastingState.Connected
    }

    /** The full player's queue button shows the queue's change. */
    private val queueCallback = object : PodcastUpdateCallback {
        override fun onUpdateSuccess(podcastData: PodcastData, podcastType: PodcastType) = showSaved()
        override fun onUpdateFailure(error: Throwable, podcastType: PodcastType) = showSaved()
    }

    /** The full player's download button gives way to the progress while the file downloads. */
    private val downloadCallback = object : PodcastDownloadCallback {
        override fun onDownloadStarted(podcastId: String) = showSaved(downloading = true)
        override fun onProgress(podcastId: String, currentSize: Long, totalSize: Long) {}
        override fun onDownloadSuccess(podcastId: String) = showSaved(downloading = false)
        override fun onDownloadFailure(error: Throwable) = showSaved(downloading = false)
        override fun onRemoveSuccess(podcastId: String) = showSaved()
        override fun onRemoveFailure(error: Throwable) = showSaved()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast session is followed while this player lives; the view model drops its listener when cleared.
        castingVM.setup(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PodcastFragmentPlayerBinding.inflate(inflater, container, false)
        binding = b
        collapsed = LayoutPodcastPlayerCollapsedBinding.inflate(inflater, b.collapseContainer).apply {
            btnPlay.setOnClickListener { playHandler.resumePodcast() }
            btnPause.setOnClickListener { playHandler.pausePodcast() }
            closeBtn.setOnClickListener { playHandler.stopPodcast(); podcastVM.restorePlayerVisibility() }
            root.setOnClickListener { setExpanded(true) }
            btnConnectedDevice.setOnClickListener { showListenOn() }
        }
        expanded = LayoutPodcastPlayerExpandedBinding.inflate(inflater, b.expandedContainer).apply {
            btnPlay.setOnClickListener { playHandler.resumePodcast() }
            btnPause.setOnClickListener { playHandler.pausePodcast() }
            btnForward.setOnClickListener { playHandler.forward(SKIP_MS) }
            btnRewind.setOnClickListener { playHandler.rewind(SKIP_MS) }
            btnMinimize.setOnClickListener { setExpanded(false) }
            layoutTimer.setOnClickListener { TimerDialog().show(childFragmentManager, TimerDialog.TAG) }
            btnConnectedDevice.setOnClickListener { showListenOn() }
            btnDownload.setOnClickListener { playHandler.currentPodcast?.let { podcastManager.handleDownloadRequest(it.podcastId, downloadCallback, true) } }
            imgQueue.setOnClickListener { playHandler.currentPodcast?.let { podcastManager.handleQueueRequest(it.podcastId, queueCallback) } }
            // The playlist opens under the player, which is minimised to the strip.
            btnPlayList.setOnClickListener { setExpanded(false); PlaylistFragment.startFragment(requireActivity().findNavController(R.id.navHostFragment)) }
            layoutShare.setOnClickListener { playHandler.currentPodcast?.let { articleShare.share(requireContext(), it.shareUrl, it.title) } }
        }
        // The holder's height is set once the root is in it (its parent is null until then).
        b.root.doOnAttach { setExpanded(arguments?.getBoolean(KEY_EXPANDED) ?: false) }
        podcastVM.observePodcastPlayerState(viewLifecycleOwner, stateObserver)
        castingVM.observeCastingState(viewLifecycleOwner, castingObserver)
        return b.root
    }

    /** The devices to listen on: this phone (with its Bluetooth devices) or a cast device. */
    private fun showListenOn() = ListenOnDialog().show(childFragmentManager, ListenOnDialog::class.java.simpleName)

    override fun timerStarted() {
        expanded?.imgTimer?.isSelected = true
    }

    override fun timerStopped() {
        expanded?.imgTimer?.isSelected = false
    }

    private fun setExpanded(isExpanded: Boolean) {
        displayUseCase.setDisplayExpanded(isExpanded)
        // Expanded, the player and its holder take all the height between the top and the bar; collapsed, the strip's.
        binding?.root?.layoutParams?.height =
            if (isExpanded) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        ((binding?.root?.parent as? View)?.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            height = if (isExpanded) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            matchConstraintDefaultHeight =
                if (isExpanded) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
        }
        binding?.collapseContainer?.isVisible = !isExpanded
        binding?.expandedContainer?.isVisible = isExpanded
    }

    private fun showState(state: PodcastPlayerState) {
        val data = when (state) {
            is PodcastPlayerState.Playing -> state.data
            is PodcastPlayerState.Pause -> state.data
            is PodcastPlayerState.Buffering -> state.data
            is PodcastPlayerState.Loaded -> state.data
            is PodcastPlayerState.Ended -> state.data
            else -> null
        }
        val playing = state is PodcastPlayerState.Playing
        val loading = state is PodcastPlayerState.Buffering
        // The service's player exists once a podcast is loaded, after this view was made.
        val player = playHandler.getPlayer()
        collapsed?.run {
            playerController.player = player
            data?.let { txtTitle.text = it.title; txtDateTime.text = it.publicationTime; showPoster(imgPodcastPlayingPoster, it) }
            btnPlay.isVisible = !playing && !loading
            btnPause.isVisible = playing
            loadingPlayPodcast.isVisible = loading
        }
        expanded?.run {
            playerController.player = player
            data?.let { txtTitle.text = it.title; txtDateTime.text = it.publicationTime; txtCategory.text = it.header; showPoster(imgPodcastPlayingPoster, it) }
            btnPlay.isVisible = !playing && !loading
            btnPause.isVisible = playing
            progressBar.isVisible = loading
        }
        showSaved()
    }

    /** The poster loads as the playlist's cards load theirs. */
    private fun showPoster(view: ImageView, data: PodcastData) = view.load(data.posterImage) {
        placeholder(R.drawable.placeholder_image)
        error(R.drawable.player_image_placeholder)
    }

    /**
     * The download and queue buttons show whether the playing podcast is downloaded and queued, as the data store has
     * it; downloading, when given, swaps the download button for the progress or back.
     */
    private fun showSaved(downloading: Boolean? = null) {
        val id = playHandler.currentPodcast?.podcastId ?: return
        expanded?.run {
            downloading?.let { btnDownload.isVisible = !it; progressDownload.isVisible = it }
            btnDownload.setImageResource(if (dataStore.getDownloadedPodcast(id)?.isDownloaded == true) R.drawable.ic_podcast_download_delete else R.drawable.ic_podcast_download)
            imgQueue.setImageResource(if (dataStore.getQueuedPodcast(id)?.isQueued == true) R.drawable.ic_podcast_remove else R.drawable.ic_podcast_add_queue)
        }
    }

    override fun onDestroyView() {
        displayUseCase.setDisplayExpanded(false)
        binding = null
        collapsed = null
        expanded = null
        super.onDestroyView()
    }
}
