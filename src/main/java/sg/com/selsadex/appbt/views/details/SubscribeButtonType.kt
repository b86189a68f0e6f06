/*
 * Subscribe button placements, each carrying a readable label value.
 */
package sg.com.selsadex.appbt.views.details

enum class SubscribeButtonType(val value: String) {
    TOOLBAR_SUBSCRIBE("toolbar subscribe"),
    DETAIL_CONTENT_SUBSCRIBE("detail content subscribe")
}
