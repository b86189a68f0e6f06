/*
 * Call inflate first: it creates the binding that every other method reads. The setters then
 * attach listeners and adapters to the views. changeState, showLogin and dismissLogin update what
 * is shown. Progress and error dialogs go through DisplayingDialogUseCase, keyed by the tag
 * constants. dispose cleans up the dialogs and drops the binding, so any later call fails.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.databinding.FragmentMenuBinding
import sg.com.selsadex.appbt.domains.friendlyMessage
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnLocaleChangedListener
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnMenuClickListener
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnSectionClickListener
import sg.com.selsadex.appbt.views.login.usecase.DisplayingDialogUseCase
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

/**
 * The menu drawn from fragment_menu: sections in recyclerViewMoreSections, the welcome row
 * (layoutLogin) while logged in, the login button's text, and the locale switch. The CTA ad and
 * the campaign are left to BaseCTAMenuViewImpl.
 */
open class BaseMenuViewImpl : MenuView, KoinComponent {

    /**
     * Dialog tags; the same tag must be used to show and later dismiss a dialog.
     */
    companion object {
        const val PROCESSING_LOGOUT_DIALOG = "processingLogout"
        const val LOGOUT_ERROR_DIALOG = "logoutError"
    }

    /**
     * Holds a value only between inflate and dispose; it is nulled in dispose.
     */
    private var _binding: FragmentMenuBinding? = null
    private val displayingDialogUseCase: DisplayingDialogUseCase by inject()
    /**
     * Stays null until setAdsClickListener is called; it is protected so subclasses that show the
     * CTA ad can reach it.
     */
    protected var ctaAdsClickListener: CTAAdsClickListener? = null

    /** Valid between inflate and dispose. */
    val binding: FragmentMenuBinding
        get() = _binding!!

    /**
     * attachToRoot is false, so the container adds the root itself. The layout manager is set here
     * so an adapter set later has one.
     */
    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMenuBinding.inflate(inflater, container, false)
        binding.recyclerViewMoreSections.layoutManager = LinearLayoutManager(binding.root.context)
        return binding.root
    }

    override fun setOnSectionClickedListener(listener: OnSectionClickListener) {
        // Creates a new adapter on each call. Sections arrive later through changeState, which
        // fills only a MenuSectionsAdapter. If this call has not happened yet, LoadSectionsSuccess
        // finds no adapter and its sections are dropped.
        binding.recyclerViewMoreSections.adapter = MenuSectionsAdapter(listener)
    }

    override fun setLocaleCheckedListener(listener: OnLocaleChangedListener) {
        // Any checked id other than radioInternational maps to SINGAPORE, including -1 when the
        // group is cleared. check() in changeState also fires this listener when the selection
        // changes.
        binding.layoutLocaleSwitch.radioGroupLocale.setOnCheckedChangeListener { _, checkedId ->
            listener.onCheckChanged(
                if (checkedId == R.id.radioInternational) MenuView.DeviceLocale.INTERNATIONAL
                else MenuView.DeviceLocale.SINGAPORE
            )
        }
    }

    override fun setClickListener(listener: OnMenuClickListener) {
        // The listener receives the clicked view, so one listener serves all three buttons.
        binding.imageButtonBookmark.setOnClickListener(listener)
        binding.imageButtonSettings.setOnClickListener(listener)
        binding.imageButtonLogin.setOnClickListener(listener)
    }

    override fun setAdsClickListener(listener: CTAAdsClickListener) {
        ctaAdsClickListener = listener
    }

    /**
     * An error only shows a short toast with friendlyMessage; the list and the locale switch stay
     * as they were.
     */
    override fun changeState(state: MenuView.State) {
        when (state) {
            is MenuView.State.LoadSectionsSuccess ->
                (binding.recyclerViewMoreSections.adapter as? MenuSectionsAdapter)?.setList(state.sections)
            is MenuView.State.Error ->
                Toast.makeText(binding.root.context, state.ex.friendlyMessage(), Toast.LENGTH_SHORT).show()
            is MenuView.State.GetLocaleSuccess -> binding.layoutLocaleSwitch.radioGroupLocale.check(
                if (state.deviceLocale == MenuView.DeviceLocale.INTERNATIONAL) R.id.radioInternational
                else R.id.radioSingapore
            )
        }
    }

    /**
     * While logged in, the welcome row shows the name and the login button reads as logout;
     * dismissLogin undoes both.
     */
    override fun showLogin(username: String) {
        binding.layoutLogin.root.visibility = View.VISIBLE
        binding.layoutLogin.textViewUsername.text = username
        binding.textViewLogin.setText(R.string.settings_logout)
    }

    override fun dismissLogin() {
        // GONE rather than INVISIBLE, so the row takes no space when logged out.
        binding.layoutLogin.root.visibility = View.GONE
        binding.textViewLogin.setText(R.string.settings_login)
    }

    override fun showLoading() {
        displayingDialogUseCase.showLoading(binding.root.context, PROCESSING_LOGOUT_DIALOG)
    }

    override fun dismissLoading() {
        displayingDialogUseCase.dismiss(PROCESSING_LOGOUT_DIALOG)
    }

    override fun showLogoutError(message: String) {
        // The progress dialog is dismissed first, so it does not stay up under the error dialog.
        displayingDialogUseCase.dismiss(PROCESSING_LOGOUT_DIALOG)
        displayingDialogUseCase.showError(binding.root.context, LOGOUT_ERROR_DIALOG, message)
    }

    /**
     * No-ops here, so a menu without the ad or campaign still accepts the same calls.
     */
    override fun updateCTA() {}

    override fun loadCampaign() {}

    override fun setupCampaign(context: Context, lifecycleOwner: LifecycleOwner) {}

    override fun dispose() {
        // The dialogs are cleaned up while the binding still exists; after this, the binding
        // getter's !! throws.
        displayingDialogUseCase.cleanup()
        _binding = null
    }
}
