/*
 * Tracks one in-flight send of the advertising ID as an RxJava single: the subscription is held
 * while the request runs, and success or error releases it.
 */
package sg.com.selsadex.appbt.views.splash.carbonpixels

import android.content.SharedPreferences
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import sg.com.selsadex.appbt.utils.set

class CarbonPixelRequestObserver(private val sharedPreferences: SharedPreferences) : SingleObserver<Unit> {

    private var subscription: Disposable? = null

    val isRunning: Boolean
        get() = subscription != null

    override fun onSubscribe(disposable: Disposable) {
        subscription = disposable
    }

    override fun onSuccess(value: Unit) = dispose()

    /**
     * Clearing the stored ID means a later save of the same ID is no longer skipped, so it is sent
     * again.
     */
    override fun onError(error: Throwable) {
        sharedPreferences["carbon_pixel_aaid_key"] = ""
        dispose()
    }

    fun dispose() {
        subscription?.dispose()
        subscription = null
    }
}
