/*
 * Expands links on the remote-config short-url domain that have no scheme into their redirect
 * target, and emits any other url unchanged.
 */
package sg.com.selsadex.appbt.domains.usecases

import io.reactivex.Single
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider

class ExpandURLUseCase(private val remoteConfigProvider: RemoteConfigProvider) {
    /**
     * Only urls that contain the short domain and no "http" text are fetched, and the request runs
     * on its own Thread whatever scheduler the Single is subscribed on.
     */
    operator fun invoke(url: String) = Single.create<String> { emitter ->
        if (url.contains(
                remoteConfigProvider.shortUrlDomain
            ) && (url.contains("https").not() && url.contains("http").not())
        ) {
            val finalUrl = "https://$url"
            Thread {
                var conn: HttpURLConnection? = null
                try {
                    conn = URL(finalUrl).openConnection() as HttpURLConnection
                    // Redirects are not followed, so the first response's Location header can be
                    // read.
                    conn.instanceFollowRedirects = false
                    conn.connect()
                    val redirected = conn.getHeaderField("Location")
                    // Only a 301 with a non-empty Location emits the target; any other response
                    // emits the https url itself, and an IOException fails the Single.
                    if (conn.responseCode == 301 && redirected.isNullOrEmpty().not()) {
                        emitter.onSuccess(redirected)
                    } else {
                        emitter.onSuccess(finalUrl)
                    }
                } catch (e: IOException) {
                    emitter.tryOnError(e)
                } finally {
                    conn?.disconnect()
                }
            }.start()
        } else {
            emitter.onSuccess(url)
        }
    }
}
