package sg.com.selsadex.appbt.views.details.fragments.listeners

/** Called when the article's feedback link is tapped. */
interface FeedbackClickListener {
    fun feedbackClicked()
}
