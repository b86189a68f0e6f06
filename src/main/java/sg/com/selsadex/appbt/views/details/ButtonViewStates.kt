package sg.com.selsadex.appbt.views.details

/**
 * The three looks of an article toolbar button: usable, greyed out, and switched on.
 */
enum class ButtonViewStates {
    ENABLED, DISABLED, CHECKED
}
