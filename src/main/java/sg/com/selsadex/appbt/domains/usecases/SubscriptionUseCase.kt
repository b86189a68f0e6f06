package sg.com.selsadex.appbt.domains.usecases

import io.reactivex.Single

/** The push topics: the publication's, the user's, their update, and the MoEngage registration. */
interface SubscriptionUseCase {
    fun getSubscriptionTopics(): Single<List<String>>
    fun updateSubscriptionTopics(topicsMap: Map<String, String>)
    fun getUserTopics(): Single<List<String>>
    fun registerMOETopic(isSubscribed: Boolean)
}
