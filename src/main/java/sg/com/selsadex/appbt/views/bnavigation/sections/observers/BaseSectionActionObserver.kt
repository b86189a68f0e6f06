/*
 * Turns each SectionAction into a UI effect on the given fragment: feed launches become a Section
 * passed to the subclass's startFragment, bookmarks navigate to BookmarksFragment, and network
 * errors show a short toast.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.observers

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.sections.SectionAction
import sg.com.selsadex.appbt.views.bookmarks.BookmarksFragment
import sg.com.selsadex.network.model.Section

abstract class BaseSectionActionObserver(private val fragment: BaseFragment) :
	Observer<SectionAction> {

	abstract fun startFragment(section: Section)

	override fun onChanged(action: SectionAction) {
		when (action) {
			is SectionAction.LaunchFeed -> action.data.let {
				// Copies only code, name, feed and url; other Section fields keep their defaults.
				startFragment(Section(it.code, name = it.name, feed = it.feed, url = it.url))
			}
			is SectionAction.LaunchBookmarks -> {
				// Runs only while the fragment has a context.
				fragment.context?.let {
					BookmarksFragment.startFragment(fragment.findNavController())
				}
			}
			is SectionAction.ShowNetworkError -> {
				fragment.context?.let {
					Toast.makeText(
						it,
						it.getString(R.string.network_disconnect_message),
						Toast.LENGTH_SHORT
					)
						.show()
				}
			}
		}
	}
}
