/*
 * Fetches recommendations for an article through the SDK's callback API, wraps that callback in an
 * RxJava Single and hands the parsed list or the failure to the supplied observer. The shared
 * request is set up, the fetch starts off the main thread and results arrive on the main thread.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import com.fentario.OBSDK.Entities.OBRecommendationsResponse
import com.fentario.OBSDK.FetchRecommendations.OBRequest
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener
import com.fentario.OBSDK.Outbrain
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OutbrainRepoImpl(
    private val request: OBRequest,
    private val parser: OutbrainModelParser
) : OutbrainRepo {

    override fun loadRecommendations(articleUrl: String, observer: OutbrainResponseObserver) {
        // The injected request is reused and changed in place, so each call overwrites the URL and
        // widget id of the previous one.
        request.url = articleUrl
        request.widgetId = "SDK_7"

        // Each listener callback ends the Single once, either with the parsed list or with the
        // SDK's exception.
        Single.create<MutableList<OutbrainRecommended>> { emitter ->
            Outbrain.fetchRecommendations(request, object : RecommendationsListener {
                override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse) {
                    emitter.onSuccess(parser.toOutbrainRecommendations(recommendations))
                }

                override fun onOutbrainRecommendationsFailure(ex: Exception) {
                    emitter.onError(ex)
                }
            })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
