/*
 * Lists the video sources, each tagged with a string value; getType maps such a string back and
 * sends anything unmatched, such as "video/vimeo", to BRIGHTCOVE.
 */
package sg.com.selsadex.android.card.models

enum class VideoProvider(val value: String ) {
    BRIGHTCOVE("video/brightcove"),
    YOUTUBE("video/youtube");

    companion object {

        fun getType(value: String): VideoProvider {
            return when(value) {
                BRIGHTCOVE.value -> BRIGHTCOVE
                YOUTUBE.value  -> YOUTUBE
                else -> BRIGHTCOVE
            }
        }
    }
}
