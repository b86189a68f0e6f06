/*
 * Tracks the AR splash screen's state: whether the device supports AR, and the progress of
 * fetching and unpacking a model archive. The screen reports device checks, permission results and
 * extraction through the on* methods, and each one posts to one of two LiveData streams that views
 * observe with the observe* methods. Granting permission starts the download on the IO scheduler
 * and delivers the result on the main thread. A failed download is reported as Error on the
 * support stream, not on the zip stream.
 */
package sg.com.selsadex.istanaar.splash

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import io.reactivex.rxkotlin.addTo
import sg.com.selsadex.istanaar.ArZipDownloadUseCase
import sg.com.selsadex.istanaar.states.ArSupportState
import sg.com.selsadex.istanaar.states.ArZipState

class ArSplashViewModel(
        private val arZipDownloadUseCase: ArZipDownloadUseCase,
        private val uriPath: String
) : ViewModel() {
    private val supportState : MutableLiveData<ArSupportState> = MutableLiveData()
    private val zipState : MutableLiveData<ArZipState> = MutableLiveData()
    private val disposables : CompositeDisposable = CompositeDisposable()

    init{
        // Starts at Unknown, so an observer that subscribes before any check gets that value
        // first.
        checkSupportState()
    }

    fun onDeviceSupported(supported: Boolean) {
        if (supported) {
            supportState.value = ArSupportState.Supported
        } else {
            supportState.value = ArSupportState.Unsupported
        }
    }

    fun onPermissionAllowed() {
        // Each call starts a new download, and its subscription is kept in disposables until the
        // ViewModel is cleared.
        arZipDownloadUseCase(uriPath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ source -> zipState.value = ArZipState.DownloadComplete(source) }, {error -> onError()})
            .addTo(disposables)
    }

    fun checkSupportState() {
        supportState.value = ArSupportState.Unknown
    }

    fun observeArSupport(lifecycleOwner: LifecycleOwner, observer: Observer<ArSupportState>) = supportState.observe(lifecycleOwner, observer)

    fun observeZipState(lifecycleOwner: LifecycleOwner, observer: Observer<ArZipState>) = zipState.observe(lifecycleOwner, observer)

    fun onDeclinedInstallation() {
        supportState.value = ArSupportState.DeclinedInstallation
    }

    fun onError() {
        supportState.value = ArSupportState.Error
    }

    fun onPermissionDenied() {
        supportState.value = ArSupportState.CameraPermissionDenied
    }

    override fun onCleared() {
        // Disposing here stops a download that finishes after the screen is gone from posting to
        // zipState.
        disposables.clear()
        super.onCleared()
    }

    fun onZipExtracted(parentPath: String?, model: String) {
        // A null parentPath posts nothing; for example "/files/ar" and "chair" give resourcePath
        // "/files/ar/chair" and modelName "chair".
        parentPath?.let {
            zipState.value = ArZipState.ExtractComplete("${parentPath}/${model}",model)
        }
    }
}
