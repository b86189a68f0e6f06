/*
 * Passes a locale toggle from the menu to the view model, which does the switch; this class does
 * no UI work.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuViewModel

class OnLocalChangedListenerImpl(
    val viewModel: MenuViewModel
) : OnLocaleChangedListener {

    override fun onCheckChanged(deviceLocale: MenuView.DeviceLocale) {
        viewModel.switchLocale(deviceLocale)
    }
}
