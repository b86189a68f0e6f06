/*
 * Exposes dismiss() to JavaScript on a web page, and calling it runs the supplied dismiss action.
 */
package sg.com.selsadex.loginmodule.dialogs.marketing

import android.webkit.JavascriptInterface

class ConsentJsInterface(private val dismissAction: () -> Unit) {
    @JavascriptInterface
    fun dismiss() {
        dismissAction()
    }
}
