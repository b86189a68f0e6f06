/*
 * Reports which thumbnail position was tapped.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.listeners

interface OnThumbnailClickListener {
    fun imageClicked(position: Int)
}
