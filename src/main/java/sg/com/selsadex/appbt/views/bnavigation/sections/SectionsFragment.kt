package sg.com.selsadex.appbt.views.bnavigation.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.sections.components.SectionsScreen
import sg.com.selsadex.appbt.views.bnavigation.sections.observers.SectionActionObserver
import sg.com.selsadex.appbt.views.bnavigation.sections.observers.SectionsListObserver

/** The sections tab: the news API's sections (and bookmarks) drawn by SectionsScreen; a tap opens the section's feed. */
class SectionsFragment : BaseFragment() {

    private val viewModel: SectionsViewModel by viewModel()
    private val activityLauncher: ActivityLauncher by inject()

    override fun getPage(): WelredorPageTracker.Page? = WelredorPageTracker.Page.SECTION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.observeLiveDataAction(viewLifecycleOwner, SectionActionObserver(this))
        viewModel.observeLiveDataList(viewLifecycleOwner, SectionsListObserver(viewModel))
        viewModel.setSearchClickListener { context?.let { activityLauncher.launchSearchActivity(it) } }
        viewModel.checkConnectivity(requireContext())
        viewModel.load(pageTracker)
        return ComposeView(requireContext()).apply { setContent { SectionsScreen(viewModel) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.dispose()
    }
}
