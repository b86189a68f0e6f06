package sg.com.selsadex.android.card.views

import android.view.View

/**
 * A featured card that adjusts its views once it is laid out.
 */
interface FeaturedCardViewBT {
    fun getView(): View? = this as? View

    fun onPostView()
}
