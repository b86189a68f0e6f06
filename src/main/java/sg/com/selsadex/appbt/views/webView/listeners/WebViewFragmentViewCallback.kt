/*
 * Turns any click on the view it is attached to into backPressed on the listener; clicks before
 * setListener are ignored.
 */
package sg.com.selsadex.appbt.views.webView.listeners

import android.view.View

class WebViewFragmentViewCallback : View.OnClickListener {

    private var listener: WebViewFragmentViewListener? = null

    override fun onClick(v: View?) {
        listener?.backPressed()
    }

    fun setListener(listener: WebViewFragmentViewListener) {
        this.listener = listener
    }
}
