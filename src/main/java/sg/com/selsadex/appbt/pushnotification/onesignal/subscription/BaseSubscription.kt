package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

/** Sends the push switch and topic tags to one push service. */
interface BaseSubscription {
    fun enableSubscriptions(state: Boolean)
    fun subscribeToAllTopics(topics: Set<String>)
    fun subscribeToTopic(topic: String, subscribe: Boolean)
}
