package sg.com.selsadex.network.model.push

/**
 * Which push call a PushResponse answers.
 */
enum class PushApiActionType {
    SyncTokenAdd,
    SyncTokenRemove,
    SyncTopicSubscription,
    SyncTopicUnsubscription,
    GetAllTopicsSubscribed
}
