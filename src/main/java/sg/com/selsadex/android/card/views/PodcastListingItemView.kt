/*
 * Shows one podcast entry in a listing: the constructor inflates the item layout, and render fills
 * the poster, title, date and episode from a PodcastData. render does not set the play button;
 * callers switch its icon afterwards with updatePodcastPlayingUi or updatePodcastPauseUi. The
 * close and play-next buttons are only exposed as properties, so callers attach their handlers. As
 * in the other cards, child views are looked up by id on each property access.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class PodcastListingItemView : BaseCardView {
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.gambit_item_podcast_listing, this)
    }

    fun render(podcastData: PodcastData) {
        // With an empty poster the image view is left untouched and keeps whatever it showed
        // before.
        if (podcastData.posterImage.isNotEmpty()) {
            imageViewPoster.cropCorner(25)
            imageViewPoster.render(podcastData.posterImage)
        }

        // Each text field hides its view with GONE when empty, so missing values leave no gap.
        if (podcastData.title.isNotEmpty()) {
            textViewTitle.text = podcastData.title
            textViewTitle.visibility = View.VISIBLE
        } else {
            textViewTitle.visibility = View.GONE
        }

        if (podcastData.publicationTime.isNotEmpty()) {
            textViewDateTime.text = podcastData.publicationTime
            textViewDateTime.visibility = View.VISIBLE
        } else {
            textViewDateTime.visibility = View.GONE
        }

        if (podcastData.episode.isNotEmpty()) {
            textViewEpisode.text = podcastData.episode
            textViewEpisode.visibility = View.VISIBLE
        } else {
            textViewEpisode.visibility = View.GONE
        }
    }

    /**
     * Changes only the play button's drawable, and no other view in the item.
     */
    fun updatePodcastPauseUi() {
        imageViewPlay.setImageDrawable(context.getDrawable(R.drawable.ic_podcast_play_big))
    }

    fun updatePodcastPlayingUi() {
        imageViewPlay.setImageDrawable(context.getDrawable(R.drawable.gambit_ic_podcast_playing))
    }

    val buttonPodcastClose: GambitImageButton
        get() = findViewById(R.id.buttonPodcastItemClose)

    val buttonPodcastPlayNext: AppCompatButton
        get() = findViewById(R.id.buttonPodcastItemPlayNext)

    val imageViewPlay: GambitImageButton
        get() = findViewById(R.id.buttonPodcastItemPlay)

    val imageViewPoster: GambitImageView
        get() = findViewById(R.id.imagePodcastItemPoster)

    val textViewDateTime: GambitTextView
        get() = findViewById(R.id.textViewPodcastItemDateTime)

    val textViewEpisode: GambitTextView
        get() = findViewById(R.id.textViewPodcastItemEps)

    val textViewTitle: GambitTextView
        get() = findViewById(R.id.textViewPodcastItemTitle)
}
