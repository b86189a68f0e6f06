package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView

/** The menu's locale switch changed to deviceLocale. */
interface OnLocaleChangedListener {
    fun onCheckChanged(deviceLocale: MenuView.DeviceLocale)
}
