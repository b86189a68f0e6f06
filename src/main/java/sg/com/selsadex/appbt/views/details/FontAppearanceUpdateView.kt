package sg.com.selsadex.appbt.views.details

/**
 * Receives the state of the font size control: the slider opened (Checked), closed (Unchecked),
 * or failed (Error).
 */
interface FontAppearanceUpdateView {
    fun changeState(state: State)

    sealed class State {
        object Checked : State()
        object Unchecked : State()
        data class Error(val ex: Throwable) : State()
    }
}
