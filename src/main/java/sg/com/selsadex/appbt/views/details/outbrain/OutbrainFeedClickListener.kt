/*
 * Handles a tap on a recommendation by looking the item up in the view model by position and
 * opening its link. Paid items open in the browser. Other items go through the deep link handler,
 * tagged as coming from content recommendation and carrying article details built from the item
 * for display. The launcher, deep link and analytics helpers are injected through Koin.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import android.content.Context
import com.fentario.OBSDK.Outbrain
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.appbt.utils.DeepLinkUtils
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.ArticleDetailsAnalyticManager
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel
import java.util.concurrent.TimeUnit

class OutbrainFeedClickListener(private val context: Context, private val viewModel: ArticleDetailsFragmentViewModel) : OutbrainClickListener, KoinComponent {

    private val activityLauncher: ActivityLauncher by inject()
    private val deepLinkUtils: DeepLinkUtils by inject()
    private val analyticManager: ArticleDetailsAnalyticManager by inject()

    override fun onOutbrainFeedClick(position: Int) {
        // When the view model returns no item for the position, the tap does nothing.
        viewModel.getOBRecommended(position)?.let { item ->
            val fakeAuthor =
                Author(name = item.author)
            val obDisplayData = ArticleDetail(
                authors = listOf(fakeAuthor),
                isPaid = item.isPaid,
                headline = item.content,
                publishedTime = item.publishDate?.time?.let { TimeUnit.MILLISECONDS.toSeconds(it) } ?: 0
            )
            // The display data is built for both branches but is only handed to the deep link
            // path.
            if (item.isPaid) {
                activityLauncher.launchBrowser(context, Outbrain.getUrl(item))
            } else {
                deepLinkUtils.launchDeepLink(
                    context,
                    Outbrain.getUrl(item),
                    AnalyticManager.FROM.CONTENT_RECOMMENDATION.value,
                    obDisplayData
                )
            }
        }
    }
}
