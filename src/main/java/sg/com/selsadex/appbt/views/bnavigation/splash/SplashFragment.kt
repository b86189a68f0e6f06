package sg.com.selsadex.appbt.views.bnavigation.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.navigateSafe
import sg.com.selsadex.appbt.views.splash.SplashUseCase

/**
 * The main graph's start: once shown, goes on to the home feed when the terms were accepted, else
 * to onboarding. The bottom navigation stays hidden here.
 */
class SplashFragment : BaseFragment() {

    private val splashUseCase: SplashUseCase by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post {
            findNavController().navigateSafe(
                if (splashUseCase.isTncAccepted()) R.id.action_navigation_home else R.id.action_navigation_onboarding
            )
        }
    }

    override fun isSTVisibleBottomNavView(): Boolean = false
    override fun isZBVisibleBottomNavView(): Boolean = false
    override fun isBTVisibleBottomNavView(): Boolean = false
    override fun isBHVisibleBottomNavView(): Boolean = false
}
