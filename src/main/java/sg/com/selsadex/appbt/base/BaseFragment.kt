/*
 * Adds page tracking and bottom navigation visibility to fragments that extend it. Lifecycle
 * callbacks pass the page from getPage to a Koin-provided WelredorPageTracker on resume, pause and
 * destroy. On resume, unless the podcast display is expanded, the visibility chosen for the
 * current BuildConfigProvider variant is set on the LiveData of the Activity-shared
 * MainActivityViewModel. Subclasses change that visibility by overriding the matching
 * is…VisibleBottomNavView method.
 */
package sg.com.selsadex.appbt.base

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.views.bnavigation.MainActivityViewModel
import sg.com.selsadex.appbt.views.podcast.PodcastDisplayUseCase

/**
 * Base class for Fragment
 */
@OptIn(KoinInternalApi::class)
abstract class BaseFragment : Fragment() {

    /**
     * @property stBottomNavVisible return true to show BottomNavigationView, false otherwise
     */
    private val stBottomNavVisible = true
    /**
     * Defaults for the other three variants, returned unless a subclass overrides the matching
     * method.
     */
    private val zbBottomNavVisible = true
    private val btBottomNavVisible = true
    private val bhBottomNavVisible = true

    private val podcastDisplayUseCase: PodcastDisplayUseCase by lazy {
        getKoinScope().get<PodcastDisplayUseCase>()
    }

    /**
     * @property mainActivityViewModel shared with the hosting Activity
     */

    private val mainActivityViewModel: MainActivityViewModel by sharedViewModel()

    val pageTracker: WelredorPageTracker by lazy {
        getKoinScope().get<WelredorPageTracker>()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageTracker.close(getPage())
    }

    override fun onPause() {
        super.onPause()
        pageTracker.onPause(getPage())
    }

    override fun onResume() {
        super.onResume()
        pageTracker.onResume(getPage())
        // Skipped while the podcast display is expanded, so the LiveData keeps its previous value.
        if (!podcastDisplayUseCase.isDisplayExpanded()) {
            updateBottomNavViewVisibility()
        }
    }

    /**
     * Null by default, so fragments that don't override it pass null to every tracker call.
     */
    open fun getPage(): WelredorPageTracker.Page? {
        return null
    }

    open fun updateBottomNavViewVisibility() {
        // The checks run in order and the first true one wins; if none is true, the LiveData is
        // not touched.
        when {
            BuildConfigProvider.isBHPub() -> mainActivityViewModel.isBottomNavViewLiveData.setValue(isBHVisibleBottomNavView())
            BuildConfigProvider.isZBPub() -> mainActivityViewModel.isBottomNavViewLiveData.setValue(isZBVisibleBottomNavView())
            BuildConfigProvider.isBTPub() -> mainActivityViewModel.isBottomNavViewLiveData.setValue(isBTVisibleBottomNavView())
            BuildConfigProvider.isSTPub() -> mainActivityViewModel.isBottomNavViewLiveData.setValue(isSTVisibleBottomNavView())
        }
    }

    open fun isSTVisibleBottomNavView(): Boolean = stBottomNavVisible

    open fun isZBVisibleBottomNavView(): Boolean = zbBottomNavVisible

    open fun isBTVisibleBottomNavView(): Boolean = btBottomNavVisible

    open fun isBHVisibleBottomNavView(): Boolean = bhBottomNavVisible

}
