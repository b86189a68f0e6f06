/*
 * Runs the onboarding flow as a fragment with no bottom navigation bar. It hands layout and
 * widgets to an OnBoardingFragmentView taken from the Koin scope, and flow state to
 * OnBoardingViewModel. onCreateView wires the view's listeners, inflates it, and registers an
 * OnBoardingFragmentObserver that turns view-model actions into view states. onViewCreated starts
 * the remote config fetch, whose result advances the tutorial just as onNext does. onResume
 * notifies the view model, and onDestroyView disposes the view.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.REQUEST_CODE_ON_BOARDING_SUBSCRIBE
import sg.com.selsadex.appbt.views.onboarding.OnBoardingViewModel
import sg.com.selsadex.appbt.views.onboarding.listeners.OnNextListener
import sg.com.selsadex.appbt.views.onboarding.listeners.OnViewListener
import sg.com.selsadex.appbt.views.onboarding.usecases.OnBoardingViewListenerFactory

@OptIn(KoinInternalApi::class)
@StabilityInferred(parameters = 0)
open class OnBoardingFragment : BaseFragment(), OnNextListener {

    private var listener: OnViewListener? = null
    /**
     * The view is resolved on first access to rootView, which first happens at the top of
     * onCreateView.
     */
    private val rootViewLazy = lazy { getKoinScope().get<OnBoardingFragmentView>() }
    val rootView: OnBoardingFragmentView by rootViewLazy

    private val viewModelLazy: Lazy<OnBoardingViewModel> = viewModel()
    private val viewModel: OnBoardingViewModel by viewModelLazy

    /**
     * parametersOf(this) passes this fragment into the factory's Koin definition as its parameter.
     */
    private val listenerFactoryLazy : kotlin.Lazy<OnBoardingViewListenerFactory> = inject { parametersOf(this) }
    private val listenerFactory: OnBoardingViewListenerFactory by listenerFactoryLazy

    /**
     * Each of the four bottom navigation visibility checks answers false for this screen.
     */
    override fun isSTVisibleBottomNavView(): Boolean = false
    override fun isBHVisibleBottomNavView(): Boolean = false
    override fun isBTVisibleBottomNavView(): Boolean = false
    override fun isZBVisibleBottomNavView(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both listeners go to the view before inflate runs. The created OnViewListener is also
        // kept in listener so that onActivityResult can reach it later.
        rootView.setOnNextListener(this)
        listener = listenerFactory.create().also { rootView.setListener(it) }
        val view = rootView.inflate(inflater, container, savedInstanceState)
        // The action observer follows the view's lifecycle, not the fragment's.
        viewModel.observeOnBoardingActionLiveData(viewLifecycleOwner, OnBoardingFragmentObserver(rootView, this))
        // Once remote config is fetched and activated, the tutorial moves on by the same call that
        // onNext makes.
        viewModel.observeFetchActivateResultLiveData(viewLifecycleOwner) {
            viewModel.nextTutorial()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        viewModel.fragmentResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fetchAndActivateRemoteConfig()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for the login request (101) or the subscribe request resumes the flow.
        // Other codes and cancels are ignored, and so is a result that arrives while listener is
        // still null.
        if((requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_ON_BOARDING_SUBSCRIBE) && resultCode == Activity.RESULT_OK) {
            listener?.continueClicked()
        }
    }

    override fun onNext() {
        viewModel.nextTutorial()
    }

    companion object {
         const val REQUEST_CODE_LOGIN = 101
    }
}
