/*
 * Holds popup content text with a float position and size, all zero by default.
 */
package sg.com.selsadex.pdfdirector.models

data class PopUpData(
    var content : String = "",
    var x : Float = 0F,
    var y : Float = 0F,
    var width : Float = 0F,
    var height: Float = 0F,
)
