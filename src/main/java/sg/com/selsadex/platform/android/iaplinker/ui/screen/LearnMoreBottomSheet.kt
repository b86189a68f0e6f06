/*
 * Shows LearnMoreContent inside a Material 3 modal bottom sheet driven by the caller's SheetState,
 * and passes onDismiss to both the sheet's dismiss request and the content.
 */
package sg.com.selsadex.platform.android.iaplinker.ui.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import linkhandler.AnnotatedLinkHandler
import linkprompt.SectionToggle
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptSection

/**
 * The opt-in is needed because ModalBottomSheet and SheetState are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LearnMoreBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    title: AnnotatedString,
    sectionIconColor: Color,
    sections: List<LinkPromptSection>,
    annotatedLinkHandler: AnnotatedLinkHandler,
    onLearnMoreSectionClicked: (SectionToggle) -> Unit,
    onLinkClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    dismissIcon: (@Composable () -> Unit)? = null
) {
    // Arguments go to LearnMoreContent by position, so their order must match that function's
    // parameters; only dismissIcon is named.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        modifier = modifier,
    ) { LearnMoreContent(title, sectionIconColor, sections, annotatedLinkHandler, onLearnMoreSectionClicked, onLinkClicked, onDismiss, dismissIcon = dismissIcon) }
}
