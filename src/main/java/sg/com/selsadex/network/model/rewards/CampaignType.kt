package sg.com.selsadex.network.model.rewards

/**
 * Kind of a rewards campaign: server campaignType 2 is a gamification campaign, any other a
 * subscription one.
 */
enum class CampaignType {
    Subscription,
    Gamification
}
