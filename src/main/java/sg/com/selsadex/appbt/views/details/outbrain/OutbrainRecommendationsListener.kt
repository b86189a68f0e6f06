/*
 * Bridges the recommendations callback into an Rx Single: a failure is passed on as the Single's
 * error, and a success is parsed into the header-and-item list before it is emitted.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import com.fentario.OBSDK.Entities.OBRecommendationsResponse
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener
import io.reactivex.SingleEmitter

class OutbrainRecommendationsListener(private val emitter: SingleEmitter<List<OutbrainRecommended>>,
                                      private val parser: OutbrainModelParser) : RecommendationsListener {
    override fun onOutbrainRecommendationsFailure(exception: Exception) {
        emitter.onError(exception)
    }

    override fun onOutbrainRecommendationsSuccess(recommendations: OBRecommendationsResponse) {
        emitter.onSuccess((parser.toOutbrainRecommendations(recommendations)))
    }

}
