/*
 * Describes one podcast item. Every field has an empty or zero default, so PodcastInfo() builds a
 * blank placeholder. Only lastPlayedTimestamp can change, and the class is open for subclassing.
 */
package sg.com.selsadex.internal.podcastmodule.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class PodcastInfo(
        open val identifier: String = "",
        open val title: String = "",
        open val subtitle: String = "",
        open val seriesName: String = "",
        open val duration: Long = 0L,
        open val audioUrl: String = "",
        open val audioFilepath: String = "",
        open val imgUrl: String = "",
        open val version: String = "",
        var lastPlayedTimestamp: Long = 0L
) : Parcelable
