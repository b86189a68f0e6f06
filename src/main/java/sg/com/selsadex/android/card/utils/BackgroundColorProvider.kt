package sg.com.selsadex.android.card.utils

import android.graphics.Color
import sg.com.selsadex.android.card.R

object BackgroundColorProvider {
    /**
     * Method to adjust the background
     * color of the view comparing the
     * value of the provided color
     * @param backgroundColor
     */
    fun adjustColor(backgroundColor: String): Int {

        // The result is either a drawable resource ID or a parsed color int, so callers must tell
        // them apart. Any unmatched string that is not a valid color makes parseColor throw.
        when (backgroundColor) {
            "#33B6C8CD" -> {
                return R.drawable.bg_card_subscriber
            }
            "#33EFF3F4" -> {
                return R.drawable.bg_card_subscriber
            }
            "#F4F5F7" -> {
                return R.drawable.bg_card_horizontal_title
            }
            else -> {
                return Color.parseColor(backgroundColor)
            }
        }
    }
}
