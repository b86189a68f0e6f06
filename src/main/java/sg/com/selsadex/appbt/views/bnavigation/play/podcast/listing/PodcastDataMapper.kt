package sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing

import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * Converts between the card model the feeds show and the podcast module's model.
 */
fun sg.com.selsadex.android.card.models.PodcastData.toPodcastDataModuleModel() =
    sg.com.selsadex.podcast.data.model.PodcastData(
        podcastId, header, title, description, posterImage, url, filePath, shareUrl, duration,
        episode, publicationTime, updatedTime, isQueued, isDownloaded, isRecentPlay,
        PodcastType.toType(podcastType)
    )

fun sg.com.selsadex.podcast.data.model.PodcastData.toPodcastDataCardModel() =
    sg.com.selsadex.android.card.models.PodcastData(
        podcastId, header, title, description, posterImage, url, filePath, shareUrl, duration,
        episode, publicationTime, updatedTime, isQueued, isDownloaded, isRecentPlay,
        podcastType = podcastType.toValue()
    )
