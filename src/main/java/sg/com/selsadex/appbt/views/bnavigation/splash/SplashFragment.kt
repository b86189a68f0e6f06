package sg.com.selsadex.appbt.views.bnavigation.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.navigateSafe
import sg.com.selsadex.appbt.views.bnavigation.splash.components.SplashScreen
import sg.com.selsadex.appbt.views.splash.SplashUseCase
import sg.com.selsadex.appbt.views.splash.carbonpixels.CarbonPixelUseCase

/**
 * The main graph's start: reports the advertising id (carbon pixel), and once shown goes on to the
 * home feed when the terms were accepted, else to onboarding. The bottom navigation stays hidden here.
 */
class SplashFragment : BaseFragment() {

    private val splashUseCase: SplashUseCase by inject()
    private val carbonPixelUseCase: CarbonPixelUseCase by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { SplashScreen() } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the advertising id to the pixel host; the lookup blocks, so it runs off the main thread.
        val appContext = view.context.applicationContext
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { carbonPixelUseCase.execute(appContext) }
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
