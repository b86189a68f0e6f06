/*
 * The contract between the menu fragment and its view. inflate must come first, then the listener
 * setters; after that the fragment drives the display through State and the login, loading and CTA
 * calls, and dispose ends it. The view model emits SectionListAction and LocaleAction, which the
 * fragment turns into these calls.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnLocaleChangedListener
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnMenuClickListener
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnSectionClickListener
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

/**
 * The menu tab: the more-sections list, the login row, bookmarks and settings buttons, the
 * locale switch, a CTA ad and the rewards campaign.
 */
interface MenuView {
    /**
     * Must be called before any other method, since they all act on the views it creates.
     */
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    fun setOnSectionClickedListener(listener: OnSectionClickListener)
    fun setLocaleCheckedListener(listener: OnLocaleChangedListener)
    fun setClickListener(listener: OnMenuClickListener)
    fun setAdsClickListener(listener: CTAAdsClickListener)
    /**
     * The only path by which sections, errors and the saved locale reach the view.
     */
    fun changeState(state: State)
    fun showLogin(username: String)
    fun dismissLogin()
    /**
     * Shows and hides the logout progress; showLogoutError replaces it with an error.
     */
    fun showLoading()
    fun dismissLoading()
    fun showLogoutError(message: String)
    /**
     * These cover the CTA ad and the rewards campaign; an implementation may leave them empty.
     */
    fun updateCTA()
    fun loadCampaign()
    fun setupCampaign(context: Context, lifecycleOwner: LifecycleOwner)
    /**
     * Call last; the view must not be used afterwards.
     */
    fun dispose()

    /** The edition the menu's locale switch selects. */
    enum class DeviceLocale {
        SINGAPORE,
        INTERNATIONAL
    }

    /**
     * What the view displays, as opposed to the view model's actions below.
     */
    sealed class State {
        class LoadSectionsSuccess(val sections: ArrayList<SectionItem>) : State()
        class Error(val ex: Throwable) : State()
        class GetLocaleSuccess(val deviceLocale: DeviceLocale) : State()
    }

    /**
     * Emitted by the view model's section load and turned into State by the fragment; ShowLoading
     * carries no data.
     */
    sealed class SectionListAction {
        class LoadSections(val sections: ArrayList<SectionItem>) : SectionListAction()
        class ShowError(val ex: Throwable) : SectionListAction()
        object ShowLoading : SectionListAction()
    }

    sealed class LocaleAction {
        /**
         * Carries the locale the switch should now show.
         */
        class SwitchLocale(val deviceLocale: DeviceLocale) : LocaleAction()
    }
}
