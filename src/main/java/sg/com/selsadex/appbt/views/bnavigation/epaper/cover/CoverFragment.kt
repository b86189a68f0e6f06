/*
 * Hosts the ePaper cover screen by joining a view model, an injected CoverView and several
 * listeners and observers. onCreateView inflates the view and then registers the download
 * listener, the click listener, the action observer and the state observer. The two observers are
 * bound to the view lifecycle, and each state from the view model goes into coverView.changeState.
 * Every resume reloads the cover, passes the bottom sheet state to a CoverParentFragment parent
 * and sends analytics.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners.CoverControl
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners.CoverViewListener
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners.ZipDownloadListener
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.observers.CoverActionObserver
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewModel
import sg.com.selsadex.appbt.views.podcast.PodcastVM
import sg.com.selsadex.network.model.Publication

class CoverFragment : BaseFragment(), CoverControl {
    companion object {
        const val KEY_PUBLICATION = "epaper.publication"

        fun newInstance(publication: Publication) = CoverFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_PUBLICATION, publication)
            }
        }
    }

    private val viewModel by viewModel<CoverViewModel> {
        // Without a publication in the arguments, this build's publication, as for the download
        // listener below.
        parametersOf(arguments?.getParcelable<Publication>(KEY_PUBLICATION) ?: ProductConfig.publication)
    }
    /**
     * The injected view is built with this fragment as its parameter.
     */
    private val coverView by inject<CoverView> { parametersOf(this) }
    /**
     * Shared with the activity, so podcast player state is common to the other fragments that use
     * it.
     */
    private val podcastVm by sharedViewModel<PodcastVM>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        coverView.inflate(inflater, container, savedInstanceState).also {
            // A new download listener is built and registered every time the view is created.
            viewModel.registerDownloadListener(
                ZipDownloadListener(
                    arguments?.getParcelable<Publication>(KEY_PUBLICATION) ?: ProductConfig.publication,
                    coverView,
                    viewModel,
                )
            )
            // With no context attached, the click listener is not set.
            context?.let {
                coverView.setCoverViewListener(CoverViewListener(it, viewModel))
            }
            // Using viewLifecycleOwner stops delivery once the view is destroyed, before coverView
            // is disposed.
            viewModel.observeCoverAction(viewLifecycleOwner, CoverActionObserver(this, viewModel, coverView))
            viewModel.observeCoverState(viewLifecycleOwner) { coverView.changeState(it) }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        coverView.dispose()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadCover()
        // Nothing happens when the parent is null or of another type.
        parentFragment.let {
            if (it is CoverParentFragment) {
                it.updateBottomSheetState(coverView.getBottomSheetState())
            }
        }
        // This runs on every resume, including returns from other screens.
        viewModel.sendAnalytics()
        podcastVm.restorePlayerVisibility()
    }

    /**
     * This is called from outside the fragment, and the state is passed on unchanged before
     * analytics are sent.
     */
    fun onBottomSheetStateChanged(state: Int) {
        viewModel.onBottomSheetStateChanged(state)
        viewModel.sendAnalytics()
    }

    override fun onClickDelete() {
        coverView.showDeletePanel()
    }

    override fun onClickMore() {
        coverView.showBottomSheet()
    }

}
