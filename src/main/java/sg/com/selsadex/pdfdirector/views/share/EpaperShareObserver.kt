/*
 * Feeds the result of the share-image Single into the view's state: Loading on subscribe, Loaded
 * with the image path, or Error followed by closing the dialog.
 */
package sg.com.selsadex.pdfdirector.views.share

import android.app.Dialog
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class EpaperShareObserver(private val dialog: Dialog, private val rootView: EpaperShareView) : SingleObserver<String> {

    private var disposable: Disposable? = null

    /**
     * Nulling the handle makes repeat calls, such as from onError and then dismiss, do nothing.
     */
    fun dispose() {
        disposable?.dispose()
        disposable = null
    }

    override fun onError(ex: Throwable) {
        rootView.changeState(EpaperShareView.State.Error(ex))
        dialog.dismiss()
        dispose()
    }

    override fun onSubscribe(d: Disposable) {
        rootView.changeState(EpaperShareView.State.Loading)
        this.disposable = d
    }

    override fun onSuccess(imagePath: String) {
        rootView.changeState(EpaperShareView.State.Loaded(imagePath))
        dispose()
    }
}
