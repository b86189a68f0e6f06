/*
 * Names commands distinct from tracked events, such as identifier lookups or tracker pauses.
 */
package sg.com.selsadex.platform.android.panoptes.core

enum class PanoptesAction {
    Unknown,
    NotifyComscoreUxActive,
    NotifyComscoreUxInactive,
    GetLotameId,
    GetPseudoUserId,
    GetUserSegments,
    PauseChartbeatTracker
}
