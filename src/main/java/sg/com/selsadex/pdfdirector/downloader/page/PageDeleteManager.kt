package sg.com.selsadex.pdfdirector.downloader.page

import com.welredor.android.engine.t_2
import com.welredor.android.identify.a_2
import com.welredor.android.thirdparty.c_2
import io.reactivex.Observable
import io.reactivex.Single
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.models.PageDownload

internal class PageDeleteManager(private val zeus: Zeus, private val repo: PageDownloaderRepoImpl) {

    /**
     * Nothing runs until subscription; the mapped result is flattened, so items are emitted one at
     * a time.
     */
    fun delete(publication: String, date: String): Observable<PageDownload> {
        return Single.just(repo)
            .map(c_2(1, publication, date))
            .toObservable()
            .flatMapIterable(t_2(4))
            .map(a_2(this, 2))
    }
}
