package sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase

import io.reactivex.SingleObserver
import sg.com.selsadex.network.model.push.PushResponse

/** Registers the device's push token with the push API. */
interface SyncFirebaseInstanceIdTokenUseCase {
    fun syncTokenUpdate(token: String)
    fun syncTokenAdd(observer: SingleObserver<PushResponse>)
}
