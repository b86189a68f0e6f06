// Stand-in for Firebase In-App Messaging's models (not served): a message with its campaign, and a
// click action with its URL.
package com.google.firebase.inappmessaging.model

class CampaignMetadata(val campaignId: String, val campaignName: String, val isTestMessage: Boolean = false)

open class InAppMessage(val campaignMetadata: CampaignMetadata?)

class Action(val actionUrl: String?)
