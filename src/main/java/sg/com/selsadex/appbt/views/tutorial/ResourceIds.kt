/*
 * Holds what one tutorial dialog needs, defaulting to zero ids, an empty key and
 * TriggerScreen.NONE.
 */
package sg.com.selsadex.appbt.views.tutorial

data class ResourceIds(
    var imageId: Int = 0,
    var buttonId: Int = 0,
    var displayKey: String = "",
    var layout: Int = 0,
    var triggerScreen: TriggerScreen = TriggerScreen.NONE,
)
