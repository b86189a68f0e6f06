/*
 * Routes taps on the menu's bookmark, settings and login buttons by view id: bookmarks open
 * through the fragment's navigation controller, settings through the account fragment's own
 * starter, and login goes to the view model.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import org.koin.core.component.KoinComponent
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.account.AccountFragment
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuViewModel
import sg.com.selsadex.appbt.views.bookmarks.BookmarksFragment

class OnMenuClickListenerImpl(
    private val baseFragment: BaseFragment,
    private val menuViewModel: MenuViewModel
) : OnMenuClickListener, KoinComponent {

    override fun onClick(v: View?) {
        // A null view, or an id other than these three, does nothing.
        v?.let {
            when (it.id) {
                R.id.imageButtonBookmark -> {
                    // findNavController throws if the fragment is not hosted by a navigation host.
                    BookmarksFragment.startFragment(baseFragment.findNavController())
                }
                R.id.imageButtonSettings -> {
                    AccountFragment.startFragment(baseFragment)
                }
                R.id.imageButtonLogin -> {
                    menuViewModel.handleLoginClick()
                }
            }
        }
    }
}
