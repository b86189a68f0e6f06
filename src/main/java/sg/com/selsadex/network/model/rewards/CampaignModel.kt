/*
 * Turns the nullable server model into a non-null CampaignResponse, using empty strings and zero
 * wherever a value is missing.
 */
package sg.com.selsadex.network.model.rewards

fun CampaignServerResponse.toCampaignResponse() = CampaignResponse(
    name = name.orEmpty(),
    webViewURL = webViewURL.orEmpty(),
    height = height ?: 0,
    minimumArticleThreshold = minimumArticleThreshold ?: 0,
    campaignType = campaignType.toCampaignType(),
    gamificationUrl = gamificationUrl.orEmpty(),
    publication = publication.orEmpty(),
    analyticsCategoryName = analyticsCategoryName.orEmpty()
)

/**
 * Only 2 maps to Gamification; null or any other number falls back to Subscription.
 */
fun Int?.toCampaignType() = if (this == 2) CampaignType.Gamification else CampaignType.Subscription
