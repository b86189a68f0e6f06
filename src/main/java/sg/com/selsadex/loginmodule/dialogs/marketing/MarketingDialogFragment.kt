package sg.com.selsadex.loginmodule.dialogs.marketing

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/**
 * Shows the marketing-consent page. The page closes the dialog through [ConsentJsInterface];
 * [onDismissed] tells whether the user left with back instead.
 */
class MarketingDialogFragment : DialogFragment() {

    var onDismissed: ((isBackPressed: Boolean) -> Unit)? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(ConsentJsInterface {
                post {
                    onDismissed?.invoke(false)
                    dismissAllowingStateLoss()
                }
            }, JS_INTERFACE)
            loadUrl(System.getProperty(CONSENT_URL_PROPERTY, DEFAULT_CONSENT_URL)!!)
        }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissed?.invoke(true)
    }

    companion object {
        private const val JS_INTERFACE = "ConsentInterface"

        /** The consent page; a run points it at this machine. */
        const val CONSENT_URL_PROPERTY = "bt.consent.url"
        private const val DEFAULT_CONSENT_URL = "https://login.example/consent"
    }
}
