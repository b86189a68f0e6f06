package sg.com.selsadex.appbt.views.search.listeners

/** The search bar's actions: typed text, cleared text, search, cancel and back. */
interface OnViewListener {
    fun textSearched(text: String)
    fun clearAutoComplete()
    fun searchClicked()
    fun cancelClicked()
    fun backClicked()
}
