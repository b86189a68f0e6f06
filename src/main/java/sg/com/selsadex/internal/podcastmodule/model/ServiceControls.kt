/*
 * Constant intent actions and extra keys for podcast service commands, all prefixed with the app's
 * package name to keep them distinct from other intent strings.
 */
package sg.com.selsadex.internal.podcastmodule.model

/**
 * Actions and extra keys of the intents that drive PodcastStreamService (packed by
 * ServiceControlsUtil, read by PodcastStreamVM.handleCommands).
 */
object ServiceControls {
    object Podcast {
        /**
         * PodcastStreamService passes every action on to PodcastStreamVM.handleCommands and acts
         * on only one itself, requesting audio focus before PLAY_PODCAST.
         */
        object Actions {
            const val NO_ACTIONS = "sg.com.selsadex.podcast.action.NO_ACTIONS"
            const val START_SERVICE = "sg.com.selsadex.podcast.action.START_SERVICE"
            const val STOP_SERVICE = "sg.com.selsadex.podcast.action.STOP_SERVICE"
            const val PLAY_PODCAST = "sg.com.selsadex.podcast.action.PLAY_PODCAST"
            const val PAUSE_PODCAST = "sg.com.selsadex.podcast.action.PAUSE_PODCAST"
            const val STOP_PODCAST = "sg.com.selsadex.podcast.action.STOP_PODCAST"
            /**
             * SEEK, FORWARD and REWIND each have a matching millisecond key in Extras.
             */
            const val SEEK_PODCAST = "sg.com.selsadex.podcast.action.SEEK_PODCAST"
            const val FORWARD_PODCAST = "sg.com.selsadex.podcast.action.FORWARD_PODCAST"
            const val REWIND_PODCAST = "sg.com.selsadex.podcast.action.REWIND_PODCAST"
            const val LOAD_PODCASTS = "sg.com.selsadex.podcast.action.LOAD_PODCASTS"
            const val ENQUEUE = "sg.com.selsadex.podcast.action.ENQUEUE"
            const val DEQUEUE = "sg.com.selsadex.podcast.action.DEQUEUE"
        }

        /**
         * Keys under which command intents carry their payload; the sender and the reader must use
         * the same constant.
         */
        object Extras {
            const val PODCAST = "sg.com.selsadex.podcast.extra.PODCAST"
            const val PODCASTS = "sg.com.selsadex.podcast.extra.PODCASTS"
            const val SEEK_MILLIS = "sg.com.selsadex.podcast.extra.SEEK_MILLIS"
            const val FORWARD_MILLIS = "sg.com.selsadex.podcast.extra.FORWARD_MILLIS"
            const val REWIND_MILLIS = "sg.com.selsadex.podcast.extra.REWIND_MILLIS"
        }
    }
}
