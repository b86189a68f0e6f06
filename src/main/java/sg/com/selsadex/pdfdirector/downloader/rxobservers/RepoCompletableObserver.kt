/*
 * Tracks one Completable subscription inside a shared CompositeDisposable and removes it once the
 * Completable finishes or fails.
 */
package sg.com.selsadex.pdfdirector.downloader.rxobservers

import io.reactivex.CompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RepoCompletableObserver(private val compositeDisposable: CompositeDisposable): CompletableObserver {
    private var disposable: Disposable? = null

    /**
     * Removal from the composite also disposes the subscription; nothing happens before
     * onSubscribe has run.
     */
    fun dispose() {
        disposable?.let {
            compositeDisposable.remove(it)
        }
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
        compositeDisposable.add(d)
    }

    override fun onComplete() {
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
    }

}
