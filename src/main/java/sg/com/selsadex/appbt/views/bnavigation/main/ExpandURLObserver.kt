/*
 * Bridges an RxJava Single of an expanded URL into LiveData. Success posts the value tagged with
 * the current source label, and any error posts the error state.
 */
package sg.com.selsadex.appbt.views.bnavigation.main

import androidx.lifecycle.MutableLiveData

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import sg.com.selsadex.appbt.domains.AnalyticManager

class ExpandURLObserver(private val liveData: MutableLiveData<ExpandDeeplinkState>) : SingleObserver<String> {
    /**
     * This is read only when the Single succeeds, so set it before the result arrives, or the
     * default URL label is attached.
     */
    var analyticsFrom: String = AnalyticManager.FROM.URL.value

    override fun onSuccess(response: String) {
        liveData.value = ExpandDeeplinkState.ExpandedUrlLoaded(response, analyticsFrom)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        liveData.value = ExpandDeeplinkState.ExpandedUrlError
    }
}
