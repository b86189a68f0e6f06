/*
 * JSON model of two size strings; Moshi generates its adapter.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardSizes(

    var regular: String = "",
    var compact: String = ""
) {

}
