package sg.com.selsadex.platform.android.narada.core.providers.moengage

import com.google.firebase.messaging.RemoteMessage

/** Hands a received push message on to another handler ([MoEngageFirebaseForwarder]). */
internal interface PushForwarder {
    fun onPushReceived(remoteMessage: RemoteMessage)
}
