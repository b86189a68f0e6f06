package sg.com.selsadex.appbt.views.bnavigation.account

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.push.data.PushApiActionView
import sg.com.selsadex.appbt.views.bookmarks.BackPressedViewCallback
import sg.com.selsadex.appbt.views.bookmarks.OnViewListener

/**
 * Settings view whose toolbar back arrow sends clicks through a BackPressedViewCallback to the
 * given OnViewListener, and which ignores push state changes.
 */
class SettingsViewImpl : DefaultSettingsViewImpl() {
    private val backPressedCallback = BackPressedViewCallback()

    override fun setOnViewListener(listener: OnViewListener) {
        with(binding) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
            // The callback itself is the click listener, so the listener set on the next line
            // receives the back presses.
            toolbar.setNavigationOnClickListener(backPressedCallback)
        }
        backPressedCallback.setListener(listener)
    }

    override fun changeState(state: PushApiActionView.State) {
        //no implementation needed
    }
}
