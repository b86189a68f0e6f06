/*
 * Builds the menu screen by handing layout and widgets to an injected MenuView and connecting it
 * both ways with MenuViewModel. Listeners set on the view pass taps and locale choices into the
 * view model. Observers tied to the view's lifecycle push section lists, locale, user name and
 * menu state back into the view. Login tracking is started in onResume and stopped in onPause, and
 * the view is disposed with the fragment's view.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.account.ActionType
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.LoginObserver
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.MenuStateObserver
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnLocalChangedListenerImpl
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnMenuClickListenerImpl
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.SectionClickListener
import sg.com.selsadex.appbt.views.bnavigation.menu.observers.LocaleActionObserver
import sg.com.selsadex.appbt.views.bnavigation.menu.observers.SectionListActionObserver
import sg.com.selsadex.appbt.views.podcast.PodcastVM
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

class MenuFragment : BaseFragment() {

    val menuView: MenuView by inject()

    val viewModel: MenuViewModel by viewModel()

    /**
     * The named qualifier picks which CTAAdsClickListener binding Koin resolves, and parametersOf
     * hands this fragment to that binding when it is built.
     */
    val ctaAdsClickListener: CTAAdsClickListener by inject (named("CTAMenuAdsClickListener")) { parametersOf(this) }

    val activityLauncher: ActivityLauncher by inject()

    /**
     * sharedViewModel scopes PodcastVM to the host activity, so fragments in the same activity
     * share one instance.
     */
    val podcastVM: PodcastVM by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val containerView = menuView.inflate(inflater, container, savedInstanceState)
        menuView.setOnSectionClickedListener(SectionClickListener(this))
        menuView.setLocaleCheckedListener(OnLocalChangedListenerImpl(viewModel))
        menuView.setClickListener(OnMenuClickListenerImpl(this, viewModel))
        menuView.setAdsClickListener(ctaAdsClickListener)
        // Observers are bound to viewLifecycleOwner, not the fragment, so they stop when the view
        // is destroyed and are not added twice when the view is rebuilt from the back stack.
        viewModel.observeSectionListAction(
            viewLifecycleOwner,
            SectionListActionObserver(menuView)
        )
        viewModel.observeLocaleAction(
            viewLifecycleOwner,
            LocaleActionObserver(menuView)
        )
        viewModel.observeUserName(viewLifecycleOwner, LoginObserver(menuView))
        viewModel.observeActionType(viewLifecycleOwner, MenuStateObserver(menuView))
        // Only LaunchLoginActivity is acted on; any other command is ignored. If context is null
        // (fragment detached) no activity is started.
        viewModel.commandForMenuFragmentLiveData.observe(viewLifecycleOwner) { command ->
            if (command is ActionType.LaunchLoginActivity) {
                context?.let { activityLauncher.launchLoginActivity(it) }
            }
        }
        // Runs on every view creation, so the default locale is reloaded each time the view is
        // rebuilt.
        viewModel.loadDefaultLocale()

        // activity is null only while detached, and then the campaign setup is skipped.
        activity?.let {
            menuView.setupCampaign(it, viewLifecycleOwner)
        }

        return containerView

    }

    override fun onDestroyView() {
        super.onDestroyView()
        menuView.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setupLogin in onResume, so login handling is active only while the fragment
        // is resumed.
        viewModel.tearDownLogin()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the login status before setupLogin starts login handling again.
        viewModel.updateLoginStatus()
        viewModel.setupLogin()

        podcastVM.restorePlayerVisibility()
    }
}
