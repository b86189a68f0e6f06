/*
 * The click action values sent in payloads; only "click".
 */
package sg.com.selsadex.platform.android.panoptes.core.payload

enum class ClickAction(val value: String) {
    Click("click"),
}
