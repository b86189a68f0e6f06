package sg.com.selsadex.appbt.pushnotification.provider

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking
import sg.com.selsadex.platform.android.narada.NaradaImpl
import sg.com.selsadex.platform.android.narada.core.providers.PushProviderType

/**
 * The app's push service: the push library started with the app. Its ids are the tokens the
 * library's providers hold, a tag is a topic of the push API, and the push switch is the library's.
 */
class NaradaPushProvider(private val narada: NaradaImpl) : PushProvider {
    override fun getUserId(): String = tokens()[PushProviderType.ONE_SIGNAL.key].orEmpty()

    override fun getPushToken(): String = tokens()[PushProviderType.FIREBASE.key].orEmpty()

    override fun getFireBaseToken(): Task<String>? = TaskCompletionSource<String>().also { source ->
        narada.getTokens { source.setResult(it[PushProviderType.FIREBASE.key].orEmpty()) }
    }.task

    override fun sendTag(key: String, value: String) {
        if (value == "1") narada.subscribe(key) else narada.unsubscribe(key)
    }

    override fun disablePush(disable: Boolean) = narada.enableNotifications(!disable)

    private fun tokens(): Map<String, String> = runBlocking {
        suspendCoroutine { continuation -> narada.getTokens { continuation.resume(it) } }
    }
}
