package sg.com.selsadex.appbt.domains.push.usecase

import io.reactivex.SingleObserver
import sg.com.selsadex.appbt.domains.enums.SubscriptionTopics
import sg.com.selsadex.network.model.push.PushResponse

/** Subscribes or unsubscribes this device to one of the app's own push topics. */
interface SyncPushTopicUseCase {
    fun syncTopicSubscription(observer: SingleObserver<PushResponse>, topic: SubscriptionTopics, subscribe: Boolean)
}
