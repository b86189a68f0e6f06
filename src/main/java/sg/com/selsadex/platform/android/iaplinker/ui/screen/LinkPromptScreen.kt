package sg.com.selsadex.platform.android.iaplinker.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import linkprompt.SectionToggle
import sg.com.selsadex.platform.android.iaplinker.config.DefaultScreenConfig
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptContext
import sg.com.selsadex.platform.android.iaplinker.core.AnnotatedLink
import sg.com.selsadex.platform.android.iaplinker.core.LinkPromptState
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkPromptInfo
import sg.com.selsadex.platform.android.iaplinker.ui.theme.IAPLinkerTheme

/**
 * One link prompt screen built from its [config]: logo, icon, title, description, the accept
 * button (or the loading widget while [loading]), "learn more" (its sections in
 * [LearnMoreBottomSheet]) and close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LinkPromptScreen(
    config: DefaultScreenConfig,
    info: LinkPromptInfo,
    state: LinkPromptState,
    loading: Boolean,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    onLearnMoreShown: (Boolean) -> Unit,
    onLearnMoreSectionClicked: (SectionToggle) -> Unit,
    onLinkClicked: (AnnotatedLink) -> Unit,
) {
    val body: @Composable () -> Unit = {
        val systemUriHandler = LocalUriHandler.current
        val uriHandler = object : UriHandler {
            override fun openUri(uri: String) {
                val link = AnnotatedLink.companion.parse(uri)
                onLinkClicked(link)
                if (!config.annotatedLinkHandler.onLinkClicked(link)) systemUriHandler.openUri(uri)
            }
        }
        CompositionLocalProvider(LocalUriHandler provides uriHandler) {
            Surface(Modifier.fillMaxSize()) {
                Column(
                    Modifier.padding(24.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    config.logo?.invoke()
                    config.icon?.invoke()
                    Text(config.title(), style = MaterialTheme.typography.headlineSmall)
                    config.description?.let { Text(it(LinkPromptContext(info))) }
                    config.footer?.invoke()
                    if (loading) {
                        config.customLoadingWidget?.invoke() ?: CircularProgressIndicator()
                    } else {
                        config.acceptButtonLabel?.let { Button(onClick = onAccept) { Text(it) } }
                    }
                    val learnMore = config.learnMoreConfig?.invoke()
                    if (learnMore != null) {
                        TextButton(onClick = {
                            state.isLearnMoreShown = true
                            onLearnMoreShown(true)
                        }) { Text(learnMore.title) }
                    }
                    TextButton(onClick = onDismiss) { Text("Close") }
                    if (learnMore != null && state.isLearnMoreShown) {
                        val close = {
                            state.isLearnMoreShown = false
                            onLearnMoreShown(false)
                        }
                        LearnMoreBottomSheet(
                            sheetState = rememberModalBottomSheetState(),
                            onDismiss = close,
                            title = learnMore.title,
                            sectionIconColor = learnMore.linkColor,
                            sections = learnMore.linkPromptSection,
                            annotatedLinkHandler = config.annotatedLinkHandler,
                            onLearnMoreSectionClicked = onLearnMoreSectionClicked,
                            onLinkClicked = uriHandler::openUri,
                            dismissIcon = { Icon(Icons.Default.Close, contentDescription = "Close") },
                        )
                    }
                }
            }
        }
    }
    config.theme?.invoke(body) ?: IAPLinkerTheme(body)
}
