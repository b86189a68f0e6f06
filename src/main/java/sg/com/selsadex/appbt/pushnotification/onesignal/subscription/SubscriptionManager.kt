package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCase

/** The app's push topic subscriptions; init fetches the publication's topics once and sends the user's statuses. */
class SubscriptionManager(
    provider: SubscriptionDataProvider,
    subscriptionUseCase: SubscriptionUseCase
) : BaseSubscriptionManager(provider, subscriptionUseCase) {
    override fun init() {
        getSubscriptionTopics()
    }
}
