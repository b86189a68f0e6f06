/*
 * Converts MoEngage in-app models into this library's CampaignData and InAppClickAction types,
 * which the listener bridge uses for shown, dismissed and clicked events. The JvmName annotation
 * fixes the Java class name that holds these top-level functions.
 */
@file:JvmName("MoEngageInAppListenerBridgeKt")

package sg.com.selsadex.platform.android.narada.core.providers.moengage

import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.actions.CustomAction
import com.moengage.inapp.model.actions.NavigationAction
import com.moengage.inapp.model.enums.NavigationType
import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.inapp.InAppClickAction

internal fun ClickData.toInAppClickAction(): InAppClickAction {
    return when (val action = this.action) {
        is NavigationAction ->
            when (action.navigationType) {
                // Deep links and rich landing pages both become OpenUrl, with the navigation URL
                // as the link.
                NavigationType.DEEP_LINKING, NavigationType.RICH_LANDING ->
                    InAppClickAction.OpenUrl(
                        deeplinkUrl = action.navigationUrl,
                        keyValuePairs = action.keyValuePairs,
                    )

                // For screen navigation, the navigationUrl field supplies the screen name.
                NavigationType.SCREEN ->
                    InAppClickAction.NavigateScreen(
                        screenName = action.navigationUrl,
                        keyValuePairs = action.keyValuePairs,
                    )
            }

        is CustomAction -> {
            // An empty action type name falls back to the string custom.
            InAppClickAction.Custom(
                name =
                    action.actionType.name.ifEmpty {
                        "custom"
                    },
                keyValuePairs = action.keyValuePairs,
            )
        }

        else -> {
            // Any other action type becomes Custom with only the action type's name, without
            // passing key-value pairs.
            InAppClickAction.Custom(name = action.actionType.name)
        }
    }
}

/**
 * Copies only the campaign id and name.
 */
internal fun com.moengage.inapp.model.CampaignData.toCampaignData(): CampaignData = CampaignData(
    campaignId = this.campaignId,
    campaignName = this.campaignName,
)
