package sg.com.selsadex.appbt.views.details.listeners

/** The font size button opens or closes the slider; the slider reports the value the user set. */
interface FontAppearanceClickListener {
    fun onToggleFontAdjustSlider()
    fun onAdjust(progress: Int)
}
