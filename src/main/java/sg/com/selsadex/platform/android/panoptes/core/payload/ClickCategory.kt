/*
 * The click category values sent in payloads; only "link".
 */
package sg.com.selsadex.platform.android.panoptes.core.payload

enum class ClickCategory(val value: String) {
    Link("link"),
}
