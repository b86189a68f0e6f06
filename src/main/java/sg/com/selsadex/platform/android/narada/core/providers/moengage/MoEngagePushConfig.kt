/*
 * Push options; by default large icons, direct heads-up posting and rich landing in a browser are
 * on.
 */
package sg.com.selsadex.platform.android.narada.core.providers.moengage

data class MoEngagePushConfig(
    val isMultipleNotificationInDrawerEnabled: Boolean = false,
    val isLargeIconDisplayEnabled: Boolean = true,
    val isDirectPostingForHeadsUpEnabled: Boolean = true,
    val handleScreenNavigation: Boolean = false,
    val handleRichLanding: Boolean = true,
    val launchRichLandingInBrowser: Boolean = true,
)
