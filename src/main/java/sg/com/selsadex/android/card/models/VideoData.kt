/*
 * Holds one video's identifiers, display text, provider and duration, plus an optional Brightcove
 * player Video and section, with defaults for every property.
 */
package sg.com.selsadex.android.card.models

import com.brightcove.player.model.Video
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoData(
    var videoId: String = "",
    var caption: String = "",
    var title: String = "",
    var posterImage: String = "",
    var url: String = "",
    var provider: VideoProvider = VideoProvider.BRIGHTCOVE,
    var duration:Int = 0,
    var brightcoveVideo: Video? = null,
    var videoSection: VideoSection? = null
)
