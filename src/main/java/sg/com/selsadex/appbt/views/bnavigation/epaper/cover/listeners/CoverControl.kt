package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners

/** The app-bar buttons of the parent cover screen, as one page's [CoverFragment] handles them. */
interface CoverControl {
    fun onClickDelete()
    fun onClickMore()
}
