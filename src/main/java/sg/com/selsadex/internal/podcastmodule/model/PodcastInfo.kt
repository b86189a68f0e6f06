package sg.com.selsadex.internal.podcastmodule.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class PodcastInfo(
        val identifier: String = "",
        val title: String = "",
        val subtitle: String = "",
        val seriesName: String = "",
        val duration: Long = 0L,
        val audioUrl: String = "",
        val audioFilepath: String = "",
        val imgUrl: String = "",
        val version: String = "",
        var lastPlayedTimestamp: Long = 0L
) : Parcelable
