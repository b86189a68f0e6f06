package sg.com.selsadex.platform.android.narada.listeners

import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.inapp.InAppClickAction

/** The app's hooks for in-app messages of every provider. */
interface InAppListener {
    fun onClick(data: CampaignData, action: InAppClickAction)

    fun onDismiss(data: CampaignData)

    fun onDisplayError(data: CampaignData, errorMessage: String)

    fun onImpression(data: CampaignData)
}
