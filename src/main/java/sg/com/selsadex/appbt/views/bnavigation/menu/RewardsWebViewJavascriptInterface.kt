package sg.com.selsadex.appbt.views.bnavigation.menu

import android.content.Context
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.view.WebViewJavascriptInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

/**
 * The app's side of a rewards campaign banner shown on [campaignPage]: the link the banner hands
 * on a tap opens in the app's web view.
 */
class RewardsWebViewJavascriptInterface(
    private val context: Context,
    private val campaignPage: CampaignPage
) : WebViewJavascriptInterface, KoinComponent {

    private val activityLauncher: ActivityLauncher by inject()

    override fun onClick(data: String) {
        if (data.isNotBlank()) activityLauncher.launchWebViewActivity(context, data)
    }
}
