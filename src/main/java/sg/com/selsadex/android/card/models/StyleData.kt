/*
 * Style settings whose declared defaults fill any field missing from parsed JSON.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleData(
    var backgroundColor: String = "",
    var displayDate: Boolean = true,
    var categoryBackgroundColor: String = "",
    var localHasLineBreak: Boolean = true
)
