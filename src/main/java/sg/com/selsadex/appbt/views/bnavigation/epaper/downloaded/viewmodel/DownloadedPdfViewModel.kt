/*
 * Loads the downloaded papers on the IO scheduler, posts them to LiveData on the main thread, and
 * reloads after each delete. Work is held in a CompositeDisposable until the model is cleared.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model.DownloadedPdf
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo.DownloadedPdfRepo

class DownloadedPdfViewModel(private val repo: DownloadedPdfRepo) : ViewModel() {
    private val pdfs = MutableLiveData<List<DownloadedPdf>>()
    private val disposables = CompositeDisposable()

    fun observePdfs(owner: LifecycleOwner, observer: Observer<List<DownloadedPdf>>) = pdfs.observe(owner, observer)

    /**
     * A failed load posts an empty list, so the screen shows its empty state.
     */
    fun load() {
        disposables.add(
            repo.downloadedPdfs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pdfs.value = it }, { pdfs.value = emptyList() })
        )
    }

    /** Deletes the paper's files and record, then reloads the list. */
    fun delete(pdf: DownloadedPdf) {
        // doFinally reloads after success, empty result or error alike; the delete's own result
        // and errors are dropped.
        disposables.add(
            repo.delete(pdf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { load() }
                .subscribe({}, {})
        )
    }

    override fun onCleared() {
        // Cancels pending loads and deletes, so nothing posts to the list after the screen is
        // gone.
        disposables.dispose()
    }
}
