package sg.com.selsadex.podcastmodule.connectivity

/**
 * Connectivity of the stream; the notification shows the episode only while connecting or
 * connected.
 */
enum class NetworkState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
