/*
 * Turns account action states into menu UI: a loading state shows or hides the progress indicator,
 * and a logout error shows its message.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.account.ActionType
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView

class MenuStateObserver(private val menuView: MenuView) : Observer<ActionType> {
    override fun onChanged(type: ActionType) {
        // Any other ActionType is ignored, so a new type needs its own branch here before it can
        // change the menu.
        when (type) {
            is ActionType.Loading -> when (type.show) {
                true -> menuView.showLoading()
                false -> menuView.dismissLoading()
            }
            is ActionType.LogoutError -> {
                menuView.showLogoutError(type.message)
            }
            else -> Unit
        }
    }

}
