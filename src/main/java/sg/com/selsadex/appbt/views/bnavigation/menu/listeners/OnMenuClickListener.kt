package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import android.view.View

/** Clicks of the menu's bookmarks, settings and login buttons. */
interface OnMenuClickListener : View.OnClickListener
