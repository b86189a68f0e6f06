/*
 * Shared ViewModel base whose Rx subscriptions, collected in disposables, are disposed when the
 * ViewModel is cleared.
 */
package sg.com.selsadex.podcast.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
