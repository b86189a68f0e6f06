/*
 * One recommendation prepared for display, with text and link fields defaulting to empty strings,
 * a card type and paid flag, and the SDK recommendation it was built from.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import com.fentario.OBSDK.Entities.OBRecommendation

data class OutbrainRecommended(
    var header: String = "",
    var title: String = "",
    var date: String = "",
    var url: String = "",
    var imageUrl: String = "",
    var type: OBCardType = OBCardType.DEFAULT,
    var isPaid: Boolean = false,
    var source: String = "",
    var disClosureIconUrl: String = "",
    var disClosureClickUrl: String = "",
    var outBrainRecommended: OBRecommendation? = null
)
