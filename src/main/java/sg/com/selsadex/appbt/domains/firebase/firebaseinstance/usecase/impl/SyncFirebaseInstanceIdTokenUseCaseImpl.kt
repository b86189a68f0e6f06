/*
 * Registers the Firebase messaging token with the push backend and records which token and anon ID
 * were last synced. syncTokenUpdate runs only when the push data manager says the given token
 * needs syncing. syncTokenAdd fetches the current token itself and reports the outcome to an
 * observer that the caller supplies. Network calls run on the IO scheduler, and results arrive on
 * the Android main thread.
 */
package sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase.impl

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase.SyncFirebaseInstanceIdTokenUseCase
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo
import sg.com.selsadex.network.model.push.PushResponse

class SyncFirebaseInstanceIdTokenUseCaseImpl(
    val pushDataManager: PushDataManager,
    val pushDataRepo: PushDataRepo
) : SyncFirebaseInstanceIdTokenUseCase {
    override fun syncTokenUpdate(token: String) {
        if (pushDataManager.shouldSyncToken(token)) {
            // A failed request reaches the empty error handler, so nothing is recorded on failure.
            pushDataRepo.syncTokenAdd(pushDataManager.getDeviceID(), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: PushResponse ->
                        pushDataManager.setLastSyncedFBInstanceIdAdd(response.userProfile.anonId, token)
                    }
                ) { }
        }
    }

    override fun syncTokenAdd(observer: SingleObserver<PushResponse>) {
        // With a null task, or a task that fails, observer is given an error.
        pushDataManager.tokenFromFirebaseMessaging?.addOnSuccessListener { newToken ->
            pushDataRepo.syncTokenAdd(pushDataManager.getDeviceID(), newToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loginUserResponse: PushResponse ->
                        observer.onSuccess(loginUserResponse)
                        // The last-synced record is written only after the observer has been told
                        // of success.
                        pushDataManager.setLastSyncedFBInstanceIdAdd(loginUserResponse?.userProfile?.anonId, newToken)
                    }
                ) { throwable: Throwable ->
                    observer.onError(throwable)
                    // On failure the stored last-synced pair is overwritten with empty strings,
                    // after the observer has been notified.
                    pushDataManager.setLastSyncedFBInstanceIdAdd("", "")
                }
        }?.addOnFailureListener { exception ->
            observer.onError(exception)
        } ?: observer.onError(IllegalStateException("Token task unavailable"))
    }
}
