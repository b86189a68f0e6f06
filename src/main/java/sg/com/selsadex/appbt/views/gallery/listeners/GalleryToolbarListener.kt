package sg.com.selsadex.appbt.views.gallery.listeners

/** The gallery toolbar's share and close buttons. */
interface GalleryToolbarListener {
    fun onShareClicked()
    fun onCloseClicked()
}
