/*
 * Shows one podcast as a card: the three-argument constructor inflates the podcast layout, and
 * render fills it from the podcast fields of a CardData. render first runs the base render, then
 * shows or hides each optional view according to whether its field is empty or zero. It ends by
 * setting the queue, download and playing states through the public update methods. Callers can
 * also call those methods alone to change one state without a full render, and each one rewrites
 * only its own group of views. Child views are looked up by id on every property access rather
 * than cached.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class PodcastCardView : BaseCardView {
    /**
     * Built from code: after the chain reaches the inflating constructor, default layout params
     * and background are applied, which the XML path through the two-argument constructor skips.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.gambit_card_podcast, this)
    }

    override fun render(data: CardData) {
        super.render(data)

        // An empty category collapses the label with GONE, so it takes no space in the layout.
        if (data.category.isNotEmpty()) {
            textViewCategory.text = data.category
            textViewCategory.visibility = View.VISIBLE
        } else {
            textViewCategory.visibility = View.GONE
        }

        // The see-all label is shown on every render, whether or not a category is present.
        categorySeeAll.visibility = View.VISIBLE

        textViewHeadline.text = data.podcastData.title
        textViewDescription.text = data.podcastData.description

        // The thumbnail and play button share one visibility: without a poster image neither is
        // shown, so the play control is hidden too.
        if (data.podcastData.posterImage.isNotEmpty()) {
            imageViewPodcastThumbnail.cropCorner(10)
            imageViewPodcastThumbnail.setPlaceHolderImage(R.drawable.bg_video_list_placeholder)
            imageViewPodcastThumbnail.render(data.podcastData.posterImage)
            imageViewPodcastThumbnail.visibility = View.VISIBLE
            imagePlayButton.visibility = View.VISIBLE
        } else {
            imageViewPodcastThumbnail.visibility = View.GONE
            imagePlayButton.visibility = View.GONE
        }

        // A duration of zero or below hides the time label instead of showing a formatted zero.
        if (data.podcastData.duration > 0) {
            readTimeView.text = Utils.getPodcastDurationWithText(context, data.podcastData.duration)
            readTimeView.visibility = View.VISIBLE
        } else {
            readTimeView.visibility = View.GONE
        }

        if (data.podcastData.publicationTime.isNotEmpty()) {
            dateTimeView.text = data.podcastData.publicationTime
            dateTimeView.visibility = View.VISIBLE
        } else {
            dateTimeView.visibility = View.GONE
        }

        // Queue state only changes the text, color and icon of the queue action; the action itself
        // stays visible.
        if (data.podcastData.isQueued) {
            updatePodcastQueued()
        } else {
            updatePodcastUnQueued()
        }

        // Both branches hide the downloading label and progress bar and show the download
        // action.
        if (data.podcastData.isDownloaded) {
            updatePodcastDownloaded()
        } else {
            updatePodcastUnDownloaded()
        }

        // Playing state is applied last and swaps the play button icon, the playing effect views
        // and the selection of headline and description.
        if (data.podcastData.isPlaying) {
            updatePodcastPlayingUi()
        } else {
            updatePodcastPauseUi()
        }
    }

    val categorySeeAll: GambitTextView
        get() = findViewById(R.id.textViewSeeAll)

    val dateTimeView: GambitTextView
        get() = findViewById(R.id.textViewDate)

    /**
     * Both guidelines are nullable, so callers must handle a layout that lacks them.
     */
    val guideLineEnd: Guideline?
        get() = findViewById(R.id.guidelineEnd)

    val guideLineStart: Guideline?
        get() = findViewById(R.id.guidelineStart)

    val imagePlayButton: GambitImageButton
        get() = findViewById(R.id.imageButtonPlay)

    val imageViewPodcastThumbnail: GambitImageView
        get() = findViewById(R.id.imagePodcast)

    val layoutContainer: View
        get() = findViewById(R.id.layoutContainer)

    val podcastAddQueue: GambitTextView
        get() = findViewById(R.id.tvPodcastAddQueue)

    val podcastDownload: GambitTextView
        get() = findViewById(R.id.tvPodcastDownload)

    val podcastDownloading: GambitTextView
        get() = findViewById(R.id.tvPodcastDownloading)

    val podcastShare: GambitTextView
        get() = findViewById(R.id.tvPodcastShare)

    val progressPodcastDownload: ContentLoadingProgressBar
        get() = findViewById(R.id.progressPodcastDownload)

    val readTimeView: GambitTextView
        get() = findViewById(R.id.textViewReadTime)

    val textViewCategory: GambitTextView
        get() = findViewById(R.id.textViewCategory)

    val textViewDescription: GambitTextView
        get() = findViewById(R.id.textViewDescription)

    val textViewHeadline: GambitTextView
        get() = findViewById(R.id.textViewHeadline)

    /**
     * Only sets the value and does not change visibility, so the bar appears only after
     * updatePodcastDownloading has shown it; ProgressBar keeps the value within its own range.
     */
    fun updateDownloadProgress(progress: Int) {
        progressPodcastDownload.progress = progress
    }

    /**
     * Turns the download action into a delete action by changing its text, its color to the remove
     * color and its start icon, and hides the in-progress label and bar.
     */
    fun updatePodcastDownloaded() {
        podcastDownloading.visibility = View.GONE
        progressPodcastDownload.visibility = View.GONE
        podcastDownload.visibility = View.VISIBLE
        podcastDownload.text = context.getString(R.string.podcast_downloaded_delete)
        podcastDownload.setTextColor(ContextCompat.getColor(context, R.color.gambit_podcast_remove_from_queued))
        podcastDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_podcast_download_delete, 0, 0, 0)
    }

    /**
     * Hides the download action in favour of the in-progress label and bar, and resets progress to
     * 0 so each download starts from empty before updateDownloadProgress feeds values.
     */
    fun updatePodcastDownloading() {
        podcastDownload.visibility = View.GONE
        podcastDownloading.visibility = View.VISIBLE
        progressPodcastDownload.visibility = View.VISIBLE
        progressPodcastDownload.show()
        progressPodcastDownload.progress = 0
    }

    /**
     * Undoes updatePodcastPlayingUi: both playing effect views go GONE and the headline and
     * description are deselected.
     */
    fun updatePodcastPauseUi() {
        imagePlayButton.setImageDrawable(context.getDrawable(R.drawable.gambit_ic_podcast_pause))
        // The effect views have no property of their own and are looked up by id here.
        findViewById<View>(R.id.playingEffectBottom).visibility = View.GONE
        findViewById<View>(R.id.playingEffectTop).visibility = View.GONE
        textViewHeadline.isSelected = false
        textViewDescription.isSelected = false
    }

    fun updatePodcastPlayingUi() {
        imagePlayButton.setImageDrawable(context.getDrawable(R.drawable.gambit_ic_podcast_playing))
        findViewById<View>(R.id.playingEffectBottom).visibility = View.VISIBLE
        findViewById<View>(R.id.playingEffectTop).visibility = View.VISIBLE
        textViewHeadline.isSelected = true
        textViewDescription.isSelected = true
    }

    /**
     * Shows the remove-from-queue form of the queue action, using the same remove color as the
     * delete-download action.
     */
    fun updatePodcastQueued() {
        podcastAddQueue.text = context.getString(R.string.podcast_queued_remove)
        podcastAddQueue.setTextColor(ContextCompat.getColor(context, R.color.gambit_podcast_remove_from_queued))
        podcastAddQueue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_podcast_remove, 0, 0, 0)
    }

    fun updatePodcastUnDownloaded() {
        podcastDownloading.visibility = View.GONE
        progressPodcastDownload.visibility = View.GONE
        podcastDownload.visibility = View.VISIBLE
        podcastDownload.text = context.getString(R.string.podcast_download)
        podcastDownload.setTextColor(ContextCompat.getColor(context, R.color.gambit_podcast_action))
        podcastDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_podcast_download, 0, 0, 0)
    }

    /**
     * Restores the add-to-queue text, action color and icon, the reverse of updatePodcastQueued.
     */
    fun updatePodcastUnQueued() {
        podcastAddQueue.text = context.getString(R.string.podcast_add_queue)
        podcastAddQueue.setTextColor(ContextCompat.getColor(context, R.color.gambit_podcast_action))
        podcastAddQueue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_podcast_add_queue, 0, 0, 0)
    }
}
