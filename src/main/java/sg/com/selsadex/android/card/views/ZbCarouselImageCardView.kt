/*
 * Carousel variant of the image card that never autoplays video, also fills a description text,
 * and takes its image from the rotator field.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.widget.TextView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.ImageData

class ZbCarouselImageCardView(context: Context) : ZbImageCardView(context) {
    override fun getLayoutId(): Int = R.layout.gambit_card_carousel_image_zb
    override fun render(data: CardData) {
        // Set before super.render so the inherited rendering already sees autoplay disabled.
        isEnableAutoplayVideo = false
        super.render(data)
        val txtDescription = findViewById<TextView>(R.id.txtDescription)
        txtDescription?.text = data.description
    }

    override fun getImageUrl(imageData: ImageData): String {
        return imageData.rotator
    }
}
