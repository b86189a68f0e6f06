/*
 * Closed set of output kinds: the phone itself or a Chromecast.
 */
package sg.com.selsadex.podcast.viewmodel

sealed class DeviceType {
    object Phone : DeviceType()
    object ChromeCast : DeviceType()
}
