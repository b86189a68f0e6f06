/*
 * Internal event that Ruleset checks before pairing session updates with screen views.
 */
package sg.com.selsadex.platform.android.panoptes.core

enum class InternalPanoptesEvent : Event {
    ScreenViewSessionUpdate
}
