/*
 * Wires the home tab together. The injected view is inflated first, then given the search click
 * and the section-list observer; the view model's section list reaches the view through
 * ViewPagerHomeSectionListObserver. Analytics data is refreshed on every resume, and the view is
 * disposed with the fragment's view.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

/** The home tab: the sections as tabs over their section feeds; search opens the search screen. */
abstract class BaseViewPagerHomeFragment : BaseFragment() {
    val viewModel: ViewPagerHomeViewModel by viewModel()
    /**
     * Koin passes this fragment to the view's factory as its parameter.
     */
    val rootView: ViewPagerHomeView by inject { parametersOf(this) }
    private val launcher: ActivityLauncher by inject()

    override fun getPage(): WelredorPageTracker.Page? = WelredorPageTracker.Page.HOME

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating comes first, because the search listener and the observer below act on the
        // views it creates.
        val view = rootView.inflate(inflater, container, savedInstanceState)
        rootView.setSearchListener { launcher.launchSearchActivity(requireContext()) }
        // Tied to viewLifecycleOwner, so section updates stop when the fragment's view is
        // destroyed, even if the fragment lives on.
        viewModel.observeSectionList(viewLifecycleOwner, ViewPagerHomeSectionListObserver(rootView))
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the data is refreshed each time the tab
        // comes back.
        viewModel.updateAnalyticData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view destroy, so the view can let go of what it holds while the fragment
        // itself may live on.
        rootView.dispose()
    }
}
