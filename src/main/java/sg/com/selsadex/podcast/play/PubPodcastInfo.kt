/*
 * Holds a podcast record that passes its shared fields up to PodcastInfo and adds a header plus
 * mutable share, timing, queue, download, recent-play and type state; every parameter has a
 * default, so any subset can be given.
 */
package sg.com.selsadex.podcast.play

import kotlinx.android.parcel.Parcelize
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo

/**
 * Parcelize builds the parcel code from the primary constructor's properties, so only those are
 * written and restored.
 */
@Parcelize
data class PubPodcastInfo(
    override val identifier: String = "",
    val header: String = "",
    override val title: String = "",
    override val subtitle: String = "",
    override val seriesName: String = "",
    override val duration: Long = 0,
    override val audioUrl: String = "",
    override val audioFilepath: String = "",
    override val imgUrl: String = "",
    override val version: String = "",
    var shareUrl: String = "",
    var publicationTime: String = "",
    var updatedTime: String = "",
    var isQueued: Boolean = false,
    var isDownloaded: Boolean = false,
    var isRecentPlay: Boolean = false,
    var podcastType: String = ""
) : PodcastInfo(
    identifier,
    title,
    subtitle,
    seriesName,
    duration,
    audioUrl,
    audioFilepath,
    imgUrl,
    version,
)
