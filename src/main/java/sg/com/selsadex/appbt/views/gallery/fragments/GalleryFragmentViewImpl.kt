package sg.com.selsadex.appbt.views.gallery.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import cc.VideoCardClickListener
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.CardPosition
import sg.com.selsadex.android.card.models.GridPosition
import sg.com.selsadex.android.card.models.VideoData
import sg.com.selsadex.android.card.views.VideoCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

class GalleryFragmentViewImpl : GalleryFragmentView, KoinComponent {
    /**
     * This is null until inflate runs, so a loadImage call made before inflate does nothing.
     */
    private var rootView: View? = null
    private val launcher: ActivityLauncher by inject()

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_gallery, container, false)
        return rootView
    }

    /**
     * Shows the view with the text when the text is non-empty, hides it otherwise, and returns
     * whether it was shown.
     */
    private fun bindText(view: AppCompatTextView, text: String): Boolean {
        return if (text.isNotEmpty()) {
            view.isVisible = true
            view.text = text
            true
        } else {
            view.isVisible = false
            false
        }
    }

    override fun loadImage(id: String, url: String, caption: String, copyright: String, credit: String, provider: String, mediaType: GalleryFragmentView.MediaType, youtubeUrl: String) {
        rootView?.apply {
            // Only the view for the given type is made visible. For any other MediaType neither
            // view is touched, but the text fields below are still bound.
            if (mediaType == GalleryFragmentView.MediaType.IMAGE) {
                // A failed load shows ic_broken_image in place of the picture.
                Glide.with(context)
                    .load(url)
                    .error(R.drawable.ic_broken_image)
                    .into(findViewById<PhotoView>(R.id.image))
                findViewById<PhotoView>(R.id.image).isVisible = true
            } else if (mediaType == GalleryFragmentView.MediaType.VIDEO) {
                // This is captured outside the with block, because inside it context would resolve
                // to the card view rather than the root view.
                val cardCtx = context
                // The poster comes from url and playback from youtubeUrl. The card is placed with
                // ROW_FULL and COL_FULL.
                val cardData = CardData(
                    videoData = VideoData(
                        caption = caption,
                        posterImage = url,
                        url = youtubeUrl
                    ),
                    position = CardPosition(
                        rowPosition = GridPosition.ROW_FULL,
                        columnPosition = GridPosition.COL_FULL
                    )
                )
                with(findViewById<VideoCardView>(R.id.videoContainer)) {
                    isVisible = true
                    render(cardData)

                    setOnClickListener(
                        VideoCardClickListener(provider, this@GalleryFragmentViewImpl, cardCtx, id, youtubeUrl)
                    )
                }
            }

            // Apply image caption, copyright, credit. Hide if all are empty
            val hasCaption = bindText(findViewById(R.id.caption), caption) or
                    bindText(findViewById(R.id.copyright), copyright) or
                    bindText(findViewById(R.id.credit), credit)

            findViewById<NestedScrollView>(R.id.captionContainer).isVisible = hasCaption
        }
    }
}
