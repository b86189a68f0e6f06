/*
 * Author record for Moshi, where every field defaults to an empty string, so an author is never
 * missing a field.
 */
package sg.com.selsadex.android.card.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorData(
        var name: String = "",
        var position: String = "",
        var description: String = "",
        var imageUrl: String = "",
        var email: String = "",
        var twitter: String = ""
)
