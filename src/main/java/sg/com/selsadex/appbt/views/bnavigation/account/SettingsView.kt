/*
 * Declares what the account tab's settings screen must support. It inflates its layout and renders
 * a list of SettingItem rows. It takes the listeners that receive row, view and reader club
 * events. It shows loading, logout errors and the fingerprint configuration dialog. It also
 * inherits the members of BaseView and PushApiActionView.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.base.BaseView
import sg.com.selsadex.appbt.domains.push.data.PushApiActionView
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.ConfigurationClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnReaderClubListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bookmarks.OnViewListener

/**
 * The account tab's view-based settings list (DefaultSettingsViewImpl), driven by
 * SettingItemObserver and SettingsStateObserver.
 */
interface SettingsView : BaseView, PushApiActionView {
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View?
    fun renderSettings(list: List<SettingItem>)
    fun setOnSettingClickListener(listener: OnSettingsClickListener)
    fun setOnViewListener(listener: OnViewListener)
    fun setOnReaderClubListener(listener: OnReaderClubListener)
    fun showLoading()
    fun showLogoutError(message: String)
    fun dismissLoading()
    fun onVersionClicked()
    /**
     * The listener receives the positive and negative button presses of the dialog.
     */
    fun showConfigurationDialog(listener: ConfigurationClickListener)
}
