/*
 * Converts FIAM model objects into the Narada types the bridge passes on: message metadata into
 * CampaignData and a click Action into an InAppClickAction.
 */
package sg.com.selsadex.platform.android.narada.core.providers.firebase

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.inapp.InAppClickAction

/**
 * Internal helpers for [FirebaseInAppListenerBridge].
 */
internal fun InAppMessage.toCampaignData(): CampaignData {
    val metadata = this.campaignMetadata
    // A null campaignMetadata, id or name becomes an empty string rather than null.
    return CampaignData(
        campaignId = metadata?.campaignId ?: "",
        campaignName = metadata?.campaignName ?: "",
    )
}

internal fun Action.toInAppClickAction(): InAppClickAction {
    val url = actionUrl
    // An action with a URL becomes OpenUrl carrying it; otherwise the click maps to Dismiss.
    return if (url != null) {
        InAppClickAction.OpenUrl(url)
    } else {
        InAppClickAction.Dismiss
    }
}
