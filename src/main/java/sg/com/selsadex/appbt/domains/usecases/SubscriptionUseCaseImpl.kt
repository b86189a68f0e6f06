/*
 * Wraps PushDataRepo push-topic calls, running each on the IO scheduler and delivering on the main
 * thread. The two getters return topic names to callers, while the update and registerMoeUser
 * calls subscribe themselves and only print errors.
 */
package sg.com.selsadex.appbt.domains.usecases

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo

class SubscriptionUseCaseImpl(
    private val pushDataRepo: PushDataRepo
): SubscriptionUseCase {

    override fun getSubscriptionTopics(): Single<List<String>> {
        return pushDataRepo.getSubscriptionPushTopics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Topics come back as names ordered highest weight first.
                val tempList = it.topicsForPublication.sortedByDescending { topic -> topic.weight.toInt() }.map { topic -> topic.name }
                tempList.toList()
            }
    }

    override fun updateSubscriptionTopics(topicsMap: Map<String, String>) {
        // Fire-and-forget: the mapped true result is dropped and failures only print a stack
        // trace.
        pushDataRepo.updateSubscriptionTopics(topicsMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { true }
            .subscribe({}, { it.printStackTrace() })
    }

    override fun getUserTopics(): Single<List<String>> {
        return pushDataRepo.getUserSubscriptionTopics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { topic -> topic.data?.topicsForPublication.orEmpty().filter { it.value == "1" }.map { it.key } }
    }

    override fun registerMOETopic(isSubscribed: Boolean) {
        pushDataRepo.registerMoeUser(isSubscribed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })
    }

}
