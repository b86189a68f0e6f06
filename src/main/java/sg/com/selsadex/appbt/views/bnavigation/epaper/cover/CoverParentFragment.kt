/*
 * Shows the e-paper cover screen by handing layout to an injected CoverParentView, which is built
 * with this fragment as its parameter. onCreateView inflates that view, attaches app bar handling
 * and shows two tutorial dialogs. onDestroyView disposes the view, and bottom sheet state from the
 * callback is forwarded to it.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners.CoverAppBarActionImpl
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners.CoverParentFragmentCallback
import sg.com.selsadex.appbt.views.tutorial.TutorialUseCase

class CoverParentFragment : BaseFragment(), CoverParentFragmentCallback {

    private val rootView: CoverParentView by inject {
        parametersOf(this)
    }
    private val epaperTutorial: TutorialUseCase by inject(named("epaper"))
    private val epaper2Tutorial: TutorialUseCase by inject(named("epaper2"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = rootView.inflate(inflater, container, savedInstanceState)
        // The child fragment manager is passed because CoverAppBarActionImpl looks up pager pages
        // among this fragment's children.
        rootView.setAppBarControlCallback(CoverAppBarActionImpl(childFragmentManager))
        // If the fragment has no context, neither tutorial is shown.
        context?.let {
            epaper2Tutorial.showTutorialDialog(it)
            epaperTutorial.showTutorialDialog(it)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView.dispose()
    }

    override fun updateBottomSheetState(bottomSheetState: Int) = rootView.updateBottomSheetState(bottomSheetState)
}
