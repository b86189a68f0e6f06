/*
 * Identifies each analytics destination that a ruleset can route events to.
 */
package sg.com.selsadex.platform.android.panoptes.core

enum class AnalyticsServiceType {
    GoogleAnalytics,
    Neuron,
    Gfk,
    Comscore,
    Lotame,
    Chartbeat,
    Singular,
    MoEngage,
}
