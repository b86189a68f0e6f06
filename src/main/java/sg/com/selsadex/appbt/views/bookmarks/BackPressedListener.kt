package sg.com.selsadex.appbt.views.bookmarks

import androidx.fragment.app.Fragment

/** Back from the bookmarks screen goes back as the system back button would. */
class BackPressedListener(private val fragment: Fragment) : OnViewListener {
    override fun backPressed() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
