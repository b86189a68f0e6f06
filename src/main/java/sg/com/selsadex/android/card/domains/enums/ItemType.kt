/*
 * Content item kinds, each paired with a display string.
 */
package sg.com.selsadex.android.card.domains.enums

enum class ItemType(val value: String) {
    VIDEO("Video"),
    GALLERY("Gallery"),
    PODCAST("Podcast"),
    INTERACTIVE("Interactive"),
    AUTOPLAY_VIDEO("AutoplayVideo")
}
