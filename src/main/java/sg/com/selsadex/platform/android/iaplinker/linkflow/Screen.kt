package sg.com.selsadex.platform.android.iaplinker.linkflow

import androidx.compose.runtime.Composable
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iaplinker.config.DefaultScreenConfig

/** The data a prompt screen shows. */
data class LinkPromptInfo(
    val verifiedPurchases: List<Purchase>,
    val userEmail: String,
)

/** One prompt screen: its config and its data. */
class Screen(
    val config: @Composable () -> DefaultScreenConfig,
    val info: LinkPromptInfo,
)
