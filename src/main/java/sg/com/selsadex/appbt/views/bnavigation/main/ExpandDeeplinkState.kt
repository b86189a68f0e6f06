/*
 * The three outcomes of expanding a deeplink URL; a loaded result carries the expanded value and
 * its source label.
 */
package sg.com.selsadex.appbt.views.bnavigation.main

sealed class ExpandDeeplinkState {
    object IgnoreUrlLoading : ExpandDeeplinkState()
    object ExpandedUrlError : ExpandDeeplinkState()
    data class ExpandedUrlLoaded(val value : String, val from: String) : ExpandDeeplinkState()
}
