/*
 * Hosts the bookmarks screen by inflating the injected view, tying the view model's load LiveData
 * to an observer bound to that view, and sending card clicks and back presses to helper listeners.
 * Bookmarks are loaded in onResume rather than onCreateView, so the list is fetched again each
 * time the screen comes back to the foreground.
 */
package sg.com.selsadex.appbt.views.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.ArticleFeedClickListeners
import sg.com.selsadex.appbt.views.podcast.PodcastVM
import sg.com.selsadex.appbt.views.tutorial.TriggerScreen
import sg.com.selsadex.appbt.views.tutorial.TutorialUseCase

class BookmarksFragment : BaseFragment() {

    private val bookmarksView by inject<BookmarksView>()
    private val bookmarksViewModel by viewModel<BookmarksViewModel>()
    private val tutorialUseCase by inject<TutorialUseCase>(named("bookmarks"))
    private val podcastVM by sharedViewModel<PodcastVM>()

    override fun isSTVisibleBottomNavView(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val screenView = bookmarksView.inflate(inflater, container, savedInstanceState)

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so
        // each new onCreateView registers a fresh observer against the new view.
        bookmarksViewModel.observeLoadBookmarksLiveData(viewLifecycleOwner,
            BookmarksLiveDataObservers(bookmarksView))

        // The same view model fills all three listener parameters, so it handles every kind of
        // card click on this list.
        bookmarksView.setAdapterClickListener(
            ArticleFeedClickListeners(
                this,
                bookmarksViewModel,
                bookmarksViewModel,
                bookmarksViewModel
            )
        )

        // context is null once the fragment is detached, and the tutorial is then skipped rather
        // than shown.
        context?.let {
            tutorialUseCase.showTutorialDialog(it, triggerScreen = TriggerScreen.BOOKMARKS_DELETION)
        }

        bookmarksView.setOnViewListener(BackPressedListener(this))

        return screenView
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume picks up bookmarks changed on other screens, and the
        // activity-scoped podcast view model restores the player's visibility state.
        bookmarksViewModel.loadBookMarks()
        podcastVM.restorePlayerVisibility()
    }

    companion object {
        fun startFragment(navController: NavController) {
            navController.navigate(R.id.navigation_bookmarks)
        }
    }
}
