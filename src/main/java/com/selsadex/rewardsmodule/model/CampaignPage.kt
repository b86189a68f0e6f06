package com.selsadex.rewardsmodule.model

/**
 * The page a campaign banner is shown on; value is the page name the campaign API takes.
 */
enum class CampaignPage(val value: String) {
    Section("Section"),
    Article("Article")
}
