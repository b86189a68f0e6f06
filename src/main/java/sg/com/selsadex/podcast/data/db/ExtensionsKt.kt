/*
 * Converts podcast records between three forms: the Room entity PodcastItem, which stores flags as
 * 0/1 integers; the app model PodcastData, which uses Boolean flags; and the player's PodcastInfo
 * types. Only a PubPodcastInfo carries every field, so converting any other PodcastInfo fills in
 * just the basic fields. Durations move between Int in PodcastData and Long in PodcastInfo. The
 * JvmName annotation fixes the Java class name of these top-level functions as ExtensionsKt.
 */
@file:JvmName("ExtensionsKt")

package sg.com.selsadex.podcast.data.db

import java.util.Calendar
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType
import sg.com.selsadex.podcast.play.PubPodcastInfo

/**
 * Only a stored value of exactly 1 gives true, so 0 or any other number such as 2 reads as false.
 */
fun toPodcastData(podcastItem: PodcastItem) = PodcastData(
    podcastId = podcastItem.podcastId,
    header = podcastItem.header,
    title = podcastItem.title,
    description = podcastItem.description,
    posterImage = podcastItem.posterImage,
    url = podcastItem.url,
    filePath = podcastItem.filePath,
    shareUrl = podcastItem.shareUrl,
    duration = podcastItem.duration,
    episode = podcastItem.episode,
    publicationTime = podcastItem.publicationTime,
    updatedTime = podcastItem.updatedTime,
    isQueued = podcastItem.isQueued == 1,
    isDownloaded = podcastItem.isDownloaded == 1,
    isRecentPlay = podcastItem.isRecentPlay == 1
)

/**
 * createdDate is set to the current time in milliseconds each time this runs, and PodcastDao sorts
 * its queued, downloaded and recent lists by createdDate, so this timestamp decides where a stored
 * row appears.
 */
fun toPodcastItem(podcastData: PodcastData) = PodcastItem(
    podcastId = podcastData.podcastId,
    header = podcastData.header,
    title = podcastData.title,
    description = podcastData.description,
    posterImage = podcastData.posterImage,
    url = podcastData.url,
    shareUrl = podcastData.shareUrl,
    duration = podcastData.duration,
    publicationTime = podcastData.publicationTime,
    updatedTime = podcastData.updatedTime,
    createdDate = Calendar.getInstance().timeInMillis,
    isQueued = if(podcastData.isQueued) 1 else 0,
    isDownloaded = if(podcastData.isDownloaded) 1 else 0,
    isRecentPlay = if(podcastData.isRecentPlay) 1 else 0,
    filePath = podcastData.filePath
)

/**
 * Converts each item one by one and keeps the input order; an empty input gives an empty list.
 */
fun toPodcastData(list: List<PodcastItem>) : List<PodcastData> {
    val podcastArrayList = mutableListOf<PodcastData>()
    list.forEach {
        podcastArrayList.add(toPodcastData(it))
    }
    return podcastArrayList
}

fun PodcastInfo.toPodcastData(): PodcastData{
    val podcastInfo = this
    // The is-check smart-casts podcastInfo, so the first branch can read the extra fields that
    // only PubPodcastInfo has.
    return if (podcastInfo is PubPodcastInfo) {
            // Field names differ across the two models: subtitle becomes description, imgUrl
            // becomes posterImage, audioUrl becomes url and seriesName becomes episode. The Long
            // duration is narrowed with toInt, so values above Int.MAX_VALUE wrap around. The
            // podcastType value goes through PodcastType.toType.
            PodcastData(
            podcastId = podcastInfo.identifier,
            header = podcastInfo.header,
            title = podcastInfo.title,
            description = podcastInfo.subtitle,
            posterImage = podcastInfo.imgUrl,
            url = podcastInfo.audioUrl,
            filePath = podcastInfo.audioFilepath,
            shareUrl = podcastInfo.shareUrl,
            duration = podcastInfo.duration.toInt(),
            episode = podcastInfo.seriesName,
            publicationTime = podcastInfo.publicationTime,
            updatedTime = podcastInfo.updatedTime,
            isQueued = podcastInfo.isQueued,
            isDownloaded = podcastInfo.isDownloaded,
            isRecentPlay = podcastInfo.isRecentPlay,
            podcastType = PodcastType.toType(podcastInfo.podcastType)
        )
    }else{
        // Header, file path, share URL, times, flags and type are not passed here, so they take
        // whatever defaults PodcastData declares.
        PodcastData(
            podcastId = podcastInfo.identifier,
            title = podcastInfo.title,
            description = podcastInfo.subtitle,
            posterImage = podcastInfo.imgUrl,
            url = podcastInfo.audioUrl,
            duration = podcastInfo.duration.toInt(),
            episode = podcastInfo.seriesName
        )
    }

}

/**
 * Always builds a PubPodcastInfo, whatever kind of PodcastInfo the data came from. The Int
 * duration widens to Long without loss, and podcastType goes back to its raw value through
 * toValue.
 */
fun PodcastData.toPodcastInfo(): PubPodcastInfo{
    val podcastData = this
    return PubPodcastInfo(
        identifier = podcastData.podcastId,
        header = podcastData.header,
        title = podcastData.title,
        subtitle = podcastData.description,
        duration = podcastData.duration.toLong(),
        seriesName = podcastData.episode,
        imgUrl = podcastData.posterImage,
        audioUrl = podcastData.url,
        audioFilepath = podcastData.filePath,
        shareUrl = podcastData.shareUrl,
        publicationTime = podcastData.publicationTime,
        updatedTime = podcastData.updatedTime,
        isQueued = podcastData.isQueued,
        isDownloaded = podcastData.isDownloaded,
        podcastType = podcastData.podcastType.toValue()
    )

}
