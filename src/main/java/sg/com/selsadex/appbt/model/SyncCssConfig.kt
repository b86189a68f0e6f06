/*
 * Holds stylesheet URLs and a version that Moshi reads from snake_case keys through a generated
 * adapter, with empty-string defaults.
 */
package sg.com.selsadex.appbt.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncCssConfig(
    @Json(name = "css_url_main")
    val cssUrlMain:String = "",
    @Json(name = "css_url_day")
    val cssUrlDay:String = "",
    @Json(name = "css_url_night")
    val cssUrlNight:String = "",
    @Json(name = "css_version")
    val cssVersion:String = ""
)
