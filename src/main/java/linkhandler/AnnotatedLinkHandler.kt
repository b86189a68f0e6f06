package linkhandler

import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import sg.com.selsadex.platform.android.iaplinker.core.AnnotatedLink

/** Handles a tap on a link in a prompt's text; false lets the system open the link. */
fun interface AnnotatedLinkHandler {
    fun onLinkClicked(link: AnnotatedLink): Boolean

    /** [text] with each URL link handed to [linkHandler] when tapped, its styles kept. */
    fun annotate(text: AnnotatedString, linkHandler: (String) -> Unit, viewConfiguration: ViewConfiguration): AnnotatedString =
        AnnotatedString.Builder(text.text).apply {
            text.spanStyles.forEach { addStyle(it.item, it.start, it.end) }
            text.paragraphStyles.forEach { addStyle(it.item, it.start, it.end) }
            text.getLinkAnnotations(0, text.length).forEach { range ->
                val url = range.item as? LinkAnnotation.Url ?: return@forEach
                addLink(LinkAnnotation.Url(url.url, url.styles) { linkHandler(url.url) }, range.start, range.end)
            }
        }.toAnnotatedString()
}
