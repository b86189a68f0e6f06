/*
 * Each method stamps one player-service action onto the given intent, adds an extra for some
 * actions (one podcast, an array of podcasts or a millisecond value) and returns the same intent
 * object. The intent is changed in place, so a new action replaces any earlier one. Extras stored
 * under other keys stay on it, so an intent reused after packEnqueue still carries its podcast.
 */
package sg.com.selsadex.internal.podcastmodule.player.utils

import android.content.Intent
import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo
import sg.com.selsadex.internal.podcastmodule.model.ServiceControls

object ServiceControlsUtil {
    fun packStartService(intent: Intent): Intent {
        intent.action = ServiceControls.Podcast.Actions.START_SERVICE
        return intent
    }

    fun packStopService(intent: Intent): Intent {
        intent.action = ServiceControls.Podcast.Actions.STOP_SERVICE
        return intent
    }

    /**
     * Enqueue and dequeue share the same podcast key, so only the action tells the receiver
     * whether to add or remove.
     */
    fun packEnqueue(intent: Intent, podcast: PodcastInfo): Intent {
        intent.action = ServiceControls.Podcast.Actions.ENQUEUE
        intent.putExtra(ServiceControls.Podcast.Extras.PODCAST, podcast)
        return intent
    }

    fun packDequeue(intent: Intent, podcast: PodcastInfo): Intent {
        intent.action = ServiceControls.Podcast.Actions.DEQUEUE
        intent.putExtra(ServiceControls.Podcast.Extras.PODCAST, podcast)
        return intent
    }

    fun packLoadPodcastList(intent: Intent, podcasts: Array<PodcastInfo>): Intent {
        intent.action = ServiceControls.Podcast.Actions.LOAD_PODCASTS
        intent.putExtra(ServiceControls.Podcast.Extras.PODCASTS, podcasts)
        return intent
    }

    /**
     * Play, pause and stop carry no extras, so the action alone tells them apart.
     */
    fun packPlayPodcast(intent: Intent): Intent {
        intent.action = ServiceControls.Podcast.Actions.PLAY_PODCAST
        return intent
    }

    fun packPausePodcast(intent: Intent): Intent {
        intent.action = ServiceControls.Podcast.Actions.PAUSE_PODCAST
        return intent
    }

    fun packStopPodcast(intent: Intent): Intent {
        intent.action = ServiceControls.Podcast.Actions.STOP_PODCAST
        return intent
    }

    /**
     * Forward, rewind and seek each store their Long under their own key, so the receiving side
     * must read the key that matches the action.
     */
    fun packForwardPodcast(intent: Intent, timeMillis: Long): Intent {
        intent.action = ServiceControls.Podcast.Actions.FORWARD_PODCAST
        intent.putExtra(ServiceControls.Podcast.Extras.FORWARD_MILLIS, timeMillis)
        return intent
    }

    fun packRewindPodcast(intent: Intent, timeMillis: Long): Intent {
        intent.action = ServiceControls.Podcast.Actions.REWIND_PODCAST
        intent.putExtra(ServiceControls.Podcast.Extras.REWIND_MILLIS, timeMillis)
        return intent
    }

    fun packSeekPodcast(intent: Intent, timeMillis: Long): Intent {
        intent.action = ServiceControls.Podcast.Actions.SEEK_PODCAST
        intent.putExtra(ServiceControls.Podcast.Extras.SEEK_MILLIS, timeMillis)
        return intent
    }
}
