package sg.com.selsadex.appbt.views.details.listeners

/** Called when the article's listen (text-to-speech) button is tapped. */
interface SpeechClickListener {
    fun onChangeSpeechState()
}
