package sg.com.selsadex.appbt.views.bookmarks

import android.view.View

/** The toolbar's navigation click, passed to the listener set last. */
class BackPressedViewCallback : View.OnClickListener {
    private var listener: OnViewListener? = null

    fun setListener(listener: OnViewListener) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        listener?.backPressed()
    }
}
