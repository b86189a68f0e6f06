/*
 * Keeps the locally stored push topic lists in step with the server through SubscriptionUseCase.
 * Subscribe and unsubscribe calls edit the user's stored topic set through
 * SubscriptionDataProvider, and each edit ends in updateSubscriptionTopics. That method maps every
 * known topic to "1" or "0" and sends the map. getSubscriptionTopics loads the known topic list
 * only while no user set is stored, and subclasses supply init.
 */
package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCase

abstract class BaseSubscriptionManager constructor(
    val provider: SubscriptionDataProvider,
    val subscriptionUseCase: SubscriptionUseCase
) {
    enum class PushTopicStatus(val value: String) {
        ENABLE("1"),
        DISABLE("0")
    }

    abstract fun init()

    /**
     * Removes each stored segment topic from the user set, then deregisters the MOE topic only
     * when the segment list holds an MOEUserType value.
     */
    fun unsubscribe() {
        val segmentList =  provider.getUserSegmentedList()
        for(topic: String in (segmentList)){
            subscribe(topic, false)
        }
        // No MOE subscription
        if (!provider.isMOESubscriber(segmentList)) return
        subscriptionUseCase.registerMOETopic(false)
    }

    fun subscribe(customTopics: List<String>) {
        val allTopics = provider.getNotificationList().map { it.lowercase() }
        // Keeps custom topics that are not in the known list, compared without regard to case,
        // so custom ["a", "B"] against known ["B"] gives ["a"].
        val unsubscribeTopics = customTopics.filter { it.lowercase() !in allTopics }
        // The segmented list is stored before the topics are subscribed
        provider.setUserSegmentedList(unsubscribeTopics)
        for(topic: String in unsubscribeTopics){
            subscribe(topic, true)
        }

        // No MOE subscription
        if (!provider.isMOESubscriber(unsubscribeTopics)) return
        subscriptionUseCase.registerMOETopic(true)
    }

    /**
     * Edits a copy of the stored user set; when no set is stored, the call does nothing, not even
     * the server update.
     */
    fun subscribe(topic: String, isValue: Boolean) {
        provider.getUserNotificationList()?.let {
            val tmpPrefs = mutableSetOf<String>()
            tmpPrefs.addAll(it)

            if (isValue) {
                tmpPrefs.add(topic)
            } else {
                tmpPrefs.remove(topic)
            }
            provider.setUserNotificationList(tmpPrefs.toList())
            updateSubscriptionTopics()
        }
    }

    fun getSubscriptionTopics() {
        // Returns early once a user set exists; otherwise doFinally sends the statuses whether the
        // fetch succeeds or fails.
        if (provider.getUserNotificationList() != null) return
        subscriptionUseCase.getSubscriptionTopics()
            .doFinally { updateSubscriptionTopics() }
            .subscribe({ provider.setNotificationList(it) }, { it.printStackTrace() })
    }

    fun getUserSubscriptionTopics() {
        subscriptionUseCase.getUserTopics().subscribe(
            { provider.setUserNotificationList(it) }, { it.printStackTrace() }
        )
    }

    fun updateSubscriptionTopics() {
        val mTopicStatuses: MutableMap<String, String> = mutableMapOf()
        val list = provider.getNotificationList()
        if (list.isEmpty()) return

        val userList = provider.getUserNotificationList()
        // For example, known topics [a, b] and user set [a] give a=1 and b=0. With no stored user
        // set, all known topics become the user's set, but the map stays empty, so only userType
        // is sent this time.
        userList?.let {
            list.map {
                if(userList.contains(it)){
                    mTopicStatuses[it] = PushTopicStatus.ENABLE.value
                }else{
                    mTopicStatuses[it] = PushTopicStatus.DISABLE.value
                }
            }
        }?: run{
            provider.setUserNotificationList(list)
        }

        // userType defaults to "anonymous" unless a known topic has exactly that name.
        if(!mTopicStatuses.containsKey("userType")){
            mTopicStatuses["userType"] = "anonymous"
        }

        subscriptionUseCase.updateSubscriptionTopics(mTopicStatuses)
    }
}
