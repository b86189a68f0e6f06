/*
 * Holds one navigation target read from JSON; each field is optional, defaults to null, and is
 * named exactly as its JSON key.
 */
package sg.com.selsadex.appbt.views.webView.usecase

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Location(
    val open_url: String? = null,
    val open_article: String? = null,
    val open_tag: OpenTag? = null,
    val open_login_page: String? = null,
    val open_register_page: String? = null,
    val open_subscribe_page: String? = null
)
