/*
 * Handles a tap on a menu section. An item with a non-blank url opens in a web view. Any other
 * item opens the category screen for a Section built from the item's code, name, feed and url. The
 * analytics helper, injected through Koin, is called with the menu screen name only on the
 * category path.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuFragment
import sg.com.selsadex.appbt.views.category.CategoryActivity
import sg.com.selsadex.appbt.views.webView.WebViewActivity
import sg.com.selsadex.network.model.Section

class SectionClickListener(
    private val fragment: MenuFragment
) : OnSectionClickListener, KoinComponent {

    private val analyticHelper by inject<AnalyticHelper>()

    override fun onItemClicked(item: SectionItem) {
        val section =  with(item) {
            Section(code = code, name = name, feed = feed, url = url)
        }

        when {
            // isNotBlank treats a url of only whitespace as absent, so such items go to the
            // category screen.
            item.url.isNotBlank() -> WebViewActivity.launch(
                context = fragment.requireContext(),
                url = item.url
            )
            else -> {
                analyticHelper.new(AnalyticManager.ScreenName.MENU)
                // requireContext throws if the fragment is no longer attached when the tap
                // arrives.
                CategoryActivity.startActivity(
                    context = fragment.requireContext(),
                    section = section
                )
            }
        }
    }
}
