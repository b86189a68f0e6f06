/*
 * Shows a section's feed, configured entirely from its arguments bundle: feed type, section, child
 * position and fragment kind. The bundle feeds the view model, the toolbar and the observers, so
 * arguments must be set before these are first read. onCreateView inflates the injected root view,
 * attaches the toolbar, starts ads, then registers listeners before observers and sends a page
 * view. onDestroyView reverses this by hiding ads and disposing both views. The companion builds
 * the bundle either for NavController navigation or for a child instance that also carries a
 * position and fragment type.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.model.ToolbarData
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.views.bnavigation.ArticleFeedClickListeners
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksObserver
import sg.com.selsadex.appbt.views.bnavigation.home.observers.BookmarksUpdateObserver
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastListenerImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFeedToolbarListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFeedViewListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.observers.SectionFeedActionObserver
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar.ToolbarView
import sg.com.selsadex.appbt.views.bookmarks.BookmarkViewObserver
import sg.com.selsadex.appbt.views.podcast.PodcastVM
import sg.com.selsadex.appbt.views.webView.WebViewCallback
import sg.com.selsadex.network.model.Section

@StabilityInferred(parameters = 0)
open class SectionFeedFragment : BaseFragment() {

    /**
     * Koin passes these three values positionally: the parsed feed type (0 when absent), the feed
     * or fallback name, and the tagging, falling back to the name and then to an empty string.
     */
    open val viewModelSectionFeed: SectionFeedViewModel by viewModel {
        parametersOf(
            FeedType.parse(arguments?.getInt(KEY_TYPE) ?: 0),
            // Falls back to the section name when the feed is missing or empty
            arguments?.getParcelable<Section>(KEY_SECTION)?.feed.let { feed ->
                if (feed.isNullOrEmpty()) {
                    // Also reached when arguments or the section is null, because let is called
                    // without a safe call; the name lookup then yields null and an empty string is
                    // passed.
                    arguments?.getParcelable<Section>(KEY_SECTION)?.name ?: ""
                } else {
                    feed
                }
            },
            arguments?.getParcelable<Section>(KEY_SECTION)?.let { section ->
                section.tagging ?: section.name ?: ""
            } ?: ""
        )
    }
    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity that use
     * sharedViewModel.
     */
    private val podcastVM: PodcastVM by sharedViewModel()
    val rootView: SectionFeedView by inject()
    val toolbarView: ToolbarView by inject { parametersOf(
        FeedType.parse(arguments?.getInt(KEY_TYPE) ?: 0)
    )}

    /**
     * Stays 0 when the bundle has no position, as getInt defaults to 0.
     */
    private var position: Int = 0
    /**
     * Only replaced when the bundle holds a SectionFragmentType; otherwise stays MAIN_FRAGMENT.
     */
    open var fragmentType: SectionFragmentType = SectionFragmentType.MAIN_FRAGMENT
    /**
     * Subclasses may override this, but popAnalytic and sendWelredorPageView still go through
     * viewModelSectionFeed directly.
     */
    open val viewModel: SectionFeedViewModel get() = viewModelSectionFeed

    override fun getPage(): WelredorPageTracker.Page? = WelredorPageTracker.Page.SECTION_FEED
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt(KEY_POSITION)
            val serializable = it.getSerializable(KEY_FRAGMENT_TYPE)
            if (serializable is SectionFragmentType) {
                fragmentType = serializable
            }
        }

        // Any exception during registration is caught and ignored, leaving the fragment without
        // this back handler.
        try {
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModelSectionFeed.popAnalytic()
                        // popAnalytic runs on every call, but re-dispatch happens once: the
                        // callback disables itself first so the activity's back press reaches the
                        // next handler instead of re-entering this one.
                        if (isEnabled) {
                            isEnabled = false
                            requireActivity().onBackPressed()
                        }
                    }
                })
        }catch (exception: Exception){

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This local shadows the injected property, so this.rootView is needed below to reach the
        // injected view.
        val rootView = rootView.inflate(inflater, container, savedInstanceState)
        // Without arguments no toolbar is attached; setToolbar is skipped as well when inflate
        // returns null.
        arguments?.let {
            toolbarView.listener = SectionFeedToolbarListener(this)
            toolbarView.inflate(inflater, container)?.let(this.rootView::setToolbar)
            it.getParcelable<Section>(KEY_SECTION)?.let { section ->
                val data = ToolbarData(section.name, url=section.url)
                toolbarView.setData(data)
            }
        }
        // Ads start before listeners and observers are registered, and onDestroyView stops them.
        viewModel.showAds()
        registerListeners()
        registerObservers()
        viewModelSectionFeed.sendWelredorPageView(pageTracker)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.hideAds()
        this.rootView.dispose()
        this.toolbarView.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so analytics are sent again and the feed's bookmark state is
        // refreshed each time the fragment returns.
        viewModel.sendAnalytic()
        viewModel.updateFeedBookmarks()
        podcastVM.restorePlayerVisibility()
    }


    open fun registerListeners() {
        // With no context, nothing is registered and the view has no listeners.
        context?.let {
            rootView.setOnSectionFeedViewListener(SectionFeedViewListener(it, viewModel))
            // The same view model fills three listener roles, and the resulting object is passed
            // for both adapter click roles.
            ArticleFeedClickListeners(this, viewModel, viewModel, viewModel).apply {
                rootView.setOnAdapterClickListener(this, this)
            }

            rootView.setWebViewCallback(WebViewCallback(this))

            rootView.setOnPodcastListener(PodcastListenerImpl(viewModel))
        }
    }

    open fun registerObservers() {
        context?.let {
            // isMediaPodcastFeed is true only if the view model reports a media podcast feed and
            // the type is BH_PLAY_FRAGMENT or BH_PLAY_SEC_FRAGMENT; a MAIN_FRAGMENT always gets
            // false. Observers use viewLifecycleOwner and stop when the view is destroyed.
            viewModel.observeLiveDataAction(viewLifecycleOwner, SectionFeedActionObserver(rootView, position, fragmentType, podcastVM, isMediaPodcastFeed = viewModel.isMediaPodcastFeed() && (fragmentType == SectionFragmentType.BH_PLAY_FRAGMENT || fragmentType == SectionFragmentType.BH_PLAY_SEC_FRAGMENT)))

            // The update observer also receives rootView, while the action observer below receives
            // only the adapter.
            viewModel.observeBookmarkUpdateLiveData(
                viewLifecycleOwner,
                BookmarksUpdateObserver(BookmarkViewObserver(rootView.feedAdapter, rootView))
            )
            viewModel.observeBookmarksActionLiveData(
                viewLifecycleOwner,
                BookmarksObserver(BookmarkViewObserver(rootView.feedAdapter))
            )

            viewModel.liveDataVisibleForAdsRequest.observe(viewLifecycleOwner) { rootView.setViewVisibleForAdsRequest(it) }
        }
    }

    companion object {
        const val KEY_TYPE = "views.sectionfeed.key_type"
        const val KEY_SECTION = "views.sectionfeed.key_section"
        const val KEY_POSITION = "view.sectionfeed.key_position"
        const val KEY_FRAGMENT_TYPE = "view.sectionfeed.key_fragment_type"

        /**
         * Holds only the type and section, so readers fall back to position 0 and MAIN_FRAGMENT.
         */
        fun createSectionBundle(section: Section, type: FeedType) = Bundle().apply {
            putInt(KEY_TYPE, type.value)
            putParcelable(KEY_SECTION, section)
        }

        fun startFragment(
            navController: NavController,
            section: Section,
            type: FeedType
        ) {
            // Fragments opened this way always get those defaults for position and fragment type.
            navController.navigate(R.id.navigation_section_feed, createSectionBundle(section, type))
        }

        fun newInstance(
            section: Section,
            type: FeedType,
            childPosition: Int,
            fragmentType: SectionFragmentType
        ): SectionFeedFragment {
            // Always constructs the base class, never a subclass.
            val fragment = SectionFeedFragment()
            val bundle = createSectionBundle(section, type).apply {
                putInt(KEY_POSITION, childPosition)
                putSerializable(KEY_FRAGMENT_TYPE, fragmentType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
