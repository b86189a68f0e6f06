package sg.com.selsadex.platform.android.narada.inapp

/** The in-app campaign a message belongs to. */
data class CampaignData(
    val campaignId: String,
    val campaignName: String,
)
