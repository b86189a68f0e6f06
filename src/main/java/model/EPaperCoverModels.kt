package model

/** State of the e-paper cover button: ready, loading the issue, or shown to a reader who already subscribes. */
sealed class EPaperButtonState {
    data object Default : EPaperButtonState()
    data object Loading : EPaperButtonState()
    data object AlreadySubscribe : EPaperButtonState()
}

/** Texts of the cover button: [wideText] shows on the wide button with its icon. */
data class EPaperCoverButtonData(
    val text: String,
    val wideText: String,
    val hasIcon: Boolean = true,
    val isWide: Boolean = true,
)

/** The lines above the cover: the date, its time line and an optional caption. */
data class EPaperCoverData(
    val title: String,
    val subtitle: String,
    val caption: String = "",
)
