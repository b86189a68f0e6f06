package linkhandler

import sg.com.selsadex.platform.android.iaplinker.core.AnnotatedLink

/** Handles a tap on a link in a prompt's text; false lets the system open the link. */
fun interface AnnotatedLinkHandler {
    fun onLinkClicked(link: AnnotatedLink): Boolean
}
