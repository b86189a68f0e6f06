package sg.com.selsadex.appbt.views.details.outbrain

import com.fentario.OBSDK.Entities.OBRecommendation

/** Holds the recommendations shown under an article, by list position. */
interface OutbrainRecommendedDataStore {
    fun update(list: List<OutbrainRecommended>)
    fun getRecommended(position: Int): OBRecommendation?
    fun getAdChoiceUrl(position: Int): String
    fun getUrl(position: Int): String
}
