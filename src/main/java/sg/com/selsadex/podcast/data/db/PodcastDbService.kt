/*
 * Turns the app's podcast actions into repository calls. Each call is subscribed on the io
 * scheduler, and its listener is answered on the Android main thread. Loads map stored rows to
 * PodcastData through load. Each add to or removal from a list goes through setFlag, which reads
 * the stored row first so that only the target flag changes. A removal also runs
 * clearUnusedPodcasts afterwards, which is how an unlisted row gets deleted.
 */
package sg.com.selsadex.podcast.data.db

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.podcast.callbacks.PodcastAddListener
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.callbacks.PodcastUpdateListener
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * The podcast library behind PodcastService: reads and writes the stored podcasts off the main
 * thread and answers the listeners on it. A podcast in none of the lists is removed.
 */
internal class PodcastDbService(private val podcastRepo: PodcastRepo) {

    fun getAllQueuedPodcasts(listener: PodcastLoadListener) =
        load(podcastRepo.loadAllQueuedPodcasts(), listener)

    fun getAllDownloadedPodcasts(listener: PodcastLoadListener) =
        load(podcastRepo.loadAllDownloadedPodcasts(), listener)

    fun getAllRecentPlays(listener: PodcastLoadListener) =
        load(podcastRepo.loadAllRecentPlayPodcasts(), listener)

    /**
     * The insert ignores an id already stored, so success is reported with the caller's data even
     * when the stored row stayed as it was.
     */
    fun addPodcast(podcastData: PodcastData, listener: PodcastAddListener) {
        podcastRepo.addPodcast(toPodcastItem(podcastData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { listener.onAddSuccess(podcastData) },
                { listener.onAddFailure(it, podcastData.podcastId) }
            )
    }

    fun addPodcastToQueue(podcastData: PodcastData, listener: PodcastUpdateListener) =
        setFlag(podcastData, PodcastType.QUEUED, true, listener)

    fun addPodcastToDownload(podcastData: PodcastData, listener: PodcastUpdateListener) =
        setFlag(podcastData, PodcastType.DOWNLOADED, true, listener)

    /**
     * The only setter with a nullable listener, so a play can be recorded with nobody waiting for
     * the result.
     */
    fun addRecentPlay(podcastData: PodcastData, listener: PodcastUpdateListener?) =
        setFlag(podcastData, PodcastType.RECENT_PLAY, true, listener)

    fun removePodcastFromQueue(podcastData: PodcastData, listener: PodcastUpdateListener) =
        setFlag(podcastData, PodcastType.QUEUED, false, listener)

    fun removePodcastFromDownload(podcastData: PodcastData, listener: PodcastUpdateListener) =
        setFlag(podcastData, PodcastType.DOWNLOADED, false, listener)

    fun removePodcastFromRecentPlay(podcastData: PodcastData, listener: PodcastUpdateListener) =
        setFlag(podcastData, PodcastType.RECENT_PLAY, false, listener)

    private fun load(source: io.reactivex.Single<List<PodcastItem>>, listener: PodcastLoadListener) {
        source.map { toPodcastData(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener::onLoadSuccess, listener::onLoadFailure)
    }

    /**
     * The stored row keeps its other list flags; a podcast not stored yet is added.
     */
    private fun setFlag(
        podcastData: PodcastData,
        type: PodcastType,
        value: Boolean,
        listener: PodcastUpdateListener?
    ) {
        // Holds the merged copy built inside the chain so that the success callback can report it;
        // if the lookup fails, it is still the caller's data.
        var updated = podcastData
        podcastRepo.getPodcast(podcastData.podcastId)
            .flatMapCompletable { stored ->
                val item = stored.firstOrNull()
                // Example: a stored row with queued=1, downloaded=0 and recentPlay=1, followed by
                // a queue removal, gives queued=false, downloaded=false, recentPlay=true; the
                // flags in podcastData count only for a podcast not stored.
                updated = podcastData.copy(
                    isQueued = flag(type == PodcastType.QUEUED, value, item?.isQueued, podcastData.isQueued),
                    isDownloaded = flag(type == PodcastType.DOWNLOADED, value, item?.isDownloaded, podcastData.isDownloaded),
                    isRecentPlay = flag(type == PodcastType.RECENT_PLAY, value, item?.isRecentPlay, podcastData.isRecentPlay)
                )
                // The update SQL changes no row for an unknown id, so a podcast not stored has to
                // be inserted instead.
                val write = if (item == null) podcastRepo.addPodcast(toPodcastItem(updated))
                else podcastRepo.updatePodcast(toPodcastItem(updated))
                // Only clearing a flag can leave a row in no list, so the clean-up runs after
                // removals only, once the write has completed.
                if (value) write else write.andThen(podcastRepo.clearUnusedPodcasts())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { listener?.onUpdateSuccess(updated, type) },
                { listener?.onUpdateFailure(it, podcastData.podcastId, type) }
            )
    }

    /**
     * The target list takes the new value; any other list keeps its stored 0/1 flag, falling back
     * to the given Boolean only when nothing is stored. Example: flag(false, true, 0, true) is
     * false.
     */
    private fun flag(isTarget: Boolean, value: Boolean, stored: Int?, given: Boolean) =
        if (isTarget) value else stored?.let { it == 1 } ?: given
}
