package sg.com.selsadex.platform.android.iaplinker.config

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/** The "learn more" sheet of a prompt: [title] is its button label and heading. */
data class LinkPromptConfig(
    val title: AnnotatedString,
    val description: AnnotatedString? = null,
    val linkPromptSection: List<LinkPromptSection> = emptyList(),
    val linkColor: Color = Color.Unspecified,
)

data class LinkPromptSection(
    val title: AnnotatedString,
    val description: AnnotatedString,
)
