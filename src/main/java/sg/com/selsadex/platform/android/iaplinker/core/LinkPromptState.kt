package sg.com.selsadex.platform.android.iaplinker.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import linkhandler.AnnotatedLinkHandler

/** A prompt screen's own state: whether its "learn more" sheet is open. Its links open as usual. */
class LinkPromptState : AnnotatedLinkHandler {
    var isLearnMoreShown by mutableStateOf(false)

    override fun onLinkClicked(link: AnnotatedLink): Boolean = false
}
