/*
 * Gives section-feed toolbars default actions. Search opens the search screen through an injected
 * ActivityLauncher. Back goes to the host activity. Exit does nothing unless a subclass overrides
 * it.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar.OnToolbarListener

abstract class BaseSectionFeedToolbarListener(val fragment: BaseFragment) : OnToolbarListener, KoinComponent {

    /**
     * Koin resolves this lazily, on the first search.
     */
    private val launcher: ActivityLauncher by inject()

    override fun search() {
        // requireContext throws if the fragment is not attached.
        launcher.launchSearchActivity(fragment.requireContext())
    }

    override fun backPressed() {
        // A detached fragment has no activity, so back is then ignored.
        fragment.activity?.onBackPressed()
    }

    override fun exitPressed() {}
}
