/*
 * Switches a card's headline area between a video-poster mode and a no-video mode, depending on
 * whether the card's video data has a poster image. With a poster, the video image view and play
 * button are shown and the plain headline image is hidden. Without one, all three video views are
 * hidden and the plain headline image's visibility is not changed here.
 */
package sg.com.selsadex.android.card.utils

import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

object VideoThumbnailProvider {

    fun provideVideoThumbnail(
        cardData: CardData,
        imageVideoHeadline: GambitImageView,
        imageViewHeadline: GambitImageView,
        buttonPlay: GambitImageButton,
        textViewDuration: GambitTextView
    ) {

        if (cardData.videoData.posterImage.isNotEmpty()) {
            imageVideoHeadline.visibility = View.VISIBLE
            // The placeholder is set before render is called with the poster.
            imageVideoHeadline.setPlaceHolderImage(R.drawable.bg_video_list_placeholder)
            imageVideoHeadline.render(cardData.videoData.posterImage)
            buttonPlay.visibility = View.VISIBLE
            imageViewHeadline.visibility = View.GONE

            // Only a positive duration shows the label, so a duration of 0 hides it.
            if(cardData.videoData.duration> 0) {
                textViewDuration.visibility = View.VISIBLE
                textViewDuration.text = Utils.getVideoDuration(cardData.videoData.duration)
            }else{
                textViewDuration.visibility = View.GONE
            }
        } else {
            imageVideoHeadline.visibility = View.GONE
            buttonPlay.visibility = View.GONE
            textViewDuration.visibility = View.GONE
        }
    }


}
