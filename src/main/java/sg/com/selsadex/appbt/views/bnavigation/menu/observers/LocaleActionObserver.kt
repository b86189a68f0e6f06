/*
 * Forwards locale actions to the menu view: only SwitchLocale becomes a GetLocaleSuccess state
 * carrying the action's device locale, and any other action is ignored.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView

class LocaleActionObserver(
    private val menuView: MenuView
) : Observer<MenuView.LocaleAction> {

    override fun onChanged(action: MenuView.LocaleAction) {
        if (action is MenuView.LocaleAction.SwitchLocale) {
            val state = MenuView.State.GetLocaleSuccess(action.deviceLocale)
            menuView.changeState(state)
        }
    }
}
