package sg.com.selsadex.platform.android.cablecar

/**
 * The Neuron events CableCar sends; the constant names are the event names of the rule set.
 */
enum class CableCarEvent(val eventName: String) {
    ScreenLoad("ScreenLoad"),
    VirtualScreenLoad("VirtualScreenLoad"),
    CustomAction("CustomAction"),
    ScrollDepth("ScrollDepth"),
}
