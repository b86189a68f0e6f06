package sg.com.selsadex.network.model.internal

import sg.com.selsadex.network.model.adapters.PushResponseAdapter
import sg.com.selsadex.network.model.push.PushApiActionType

/**
 * Maps a push reply to the public model, recording which call it answers (the token or topic
 * given names the call; none means the subscribed-topics lookup).
 */
internal fun PushResponse.toDomain(
    tokenRegistered: String? = null,
    tokenUnregistered: String? = null,
    topicSubscribed: String? = null,
    topicUnsubscribed: String? = null
): sg.com.selsadex.network.model.push.PushResponse {
    val type = when {
        tokenRegistered != null -> PushApiActionType.SyncTokenAdd
        tokenUnregistered != null -> PushApiActionType.SyncTokenRemove
        topicSubscribed != null -> PushApiActionType.SyncTopicSubscription
        topicUnsubscribed != null -> PushApiActionType.SyncTopicUnsubscription
        else -> PushApiActionType.GetAllTopicsSubscribed
    }
    return PushResponseAdapter().fromJson(
        this, type,
        topic = topicSubscribed ?: topicUnsubscribed ?: "",
        token = tokenRegistered ?: tokenUnregistered ?: ""
    )
}

internal fun PushResponsePublication.toDomain(): sg.com.selsadex.network.model.push.PushResponsePublication =
    PushResponseAdapter().fromJson(this)
