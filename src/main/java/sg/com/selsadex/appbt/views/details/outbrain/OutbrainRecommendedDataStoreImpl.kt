/*
 * Holds the most recently supplied recommendation list and answers lookups by position, so a
 * caller holding a position can recover the SDK object, disclosure click URL or article URL.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import com.fentario.OBSDK.Entities.OBRecommendation

class OutbrainRecommendedDataStoreImpl : OutbrainRecommendedDataStore {
    private var recommendations = listOf<OutbrainRecommended>()

    override fun update(list: List<OutbrainRecommended>) {
        recommendations = list
    }

    override fun getRecommended(position: Int): OBRecommendation? {
        // The list is indexed directly, so a position outside the current list throws rather than
        // returning null.
        return recommendations[position].outBrainRecommended
    }

    override fun getAdChoiceUrl(position: Int): String {
        return recommendations[position].disClosureClickUrl
    }

    override fun getUrl(position: Int): String {
        return recommendations[position].url
    }
}
