package sg.com.selsadex.appbt.views.details

/**
 * The state of an article's bookmark button as its lookup found it: not bookmarked (Enabled) or
 * bookmarked (Checked).
 */
sealed class ButtonActionStates {
    class Enabled : ButtonActionStates()
    class Checked : ButtonActionStates()
}
