/*
 * Subscribes this device to a push topic on the server, or unsubscribes it, and the subscribe flag
 * picks which repo call is made. Both branches send the device id, the stored token and the
 * topic's key, all read from pushDataManager. The request runs on the io scheduler, and the
 * PushResponse reaches the caller's observer on the Android main thread.
 */
package sg.com.selsadex.appbt.domains.push.usecase.impl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.domains.enums.SubscriptionTopics
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo
import sg.com.selsadex.appbt.domains.push.usecase.SyncPushTopicUseCase
import sg.com.selsadex.network.model.push.PushResponse

class SyncPushTopicUseCaseImpl(
    private val pushDataManager: PushDataManager,
    private val pushDataRepo: PushDataRepo
) : SyncPushTopicUseCase {

    override fun syncTopicSubscription(
        observer: SingleObserver<PushResponse>,
        topic: SubscriptionTopics,
        subscribe: Boolean
    ) {
        // With PushDataManagerImpl, the token sent is the one last stored by saveSyncedToken, not
        // a freshly fetched one.
        if (subscribe) {
            pushDataRepo.syncTopicSubscribe(
                pushDataManager.getDeviceID(),
                pushDataManager.firebaseInstanceIdToken,
                topic.key
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        } else {
            pushDataRepo.syncTopicUnsubscribe(
                pushDataManager.getDeviceID(),
                pushDataManager.firebaseInstanceIdToken,
                topic.key
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }

    }
}
