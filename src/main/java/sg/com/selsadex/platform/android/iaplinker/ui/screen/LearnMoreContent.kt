/*
 * Renders a scrollable column with a centred title, an optional dismiss button and a list of
 * collapsible sections taken from the sections list. Each section's open or closed state is kept
 * in a map keyed by its list index, and the initial expand state is used until the user clicks
 * that header. A header click flips the entry and reports the new state as a SectionToggle. An
 * open section shows its description, run through annotatedLinkHandler so that tapped links call
 * onLinkClicked. SectionHeader draws the clickable row with an arrow icon that reflects the
 * current state.
 */
package sg.com.selsadex.platform.android.iaplinker.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import linkhandler.AnnotatedLinkHandler
import linkprompt.SectionToggle
import sg.com.selsadex.platform.android.iaplinker.R
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptSection

@Composable
internal fun LearnMoreContent(
    title: AnnotatedString,
    sectionIconColor: Color,
    sections: List<LinkPromptSection>,
    annotatedLinkHandler: AnnotatedLinkHandler,
    onLearnMoreSectionClicked: (SectionToggle) -> Unit,
    onLinkClicked: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    dismissIcon: (@Composable () -> Unit)? = null,
    initialExpandState: Boolean = false
) {
    // Keys are list positions, not sections, so state follows position in the list. An index has
    // no entry until its header is first clicked.
    val sectionExpands = remember { mutableStateMapOf<Int, Boolean>() }

    // Padding comes before verticalScroll, so the 24dp side margin sits outside the scrolling
    // content.
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // title and dismiss icon row
        Row {
            // weight(1f) gives the title all the width the 48dp button leaves. Titles longer than
            // six lines end in an ellipsis.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 4.dp, bottom = 24.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 6,
                style = MaterialTheme.typography.headlineSmall
            )
            // With no dismissIcon, nothing here calls onDismiss and the title spans the whole row.
            if (dismissIcon != null) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.size(48.dp)
                ) {
                    dismissIcon()
                }
            }
        }
        // section titles and description
        sections.forEachIndexed { index, section ->
            val isExpanded = sectionExpands[index] ?: initialExpandState
            // The click lambda flips the isExpanded value read in this composition. For example,
            // with initialExpandState true and no map entry, isExpanded is true, so a click stores
            // false and reports SectionToggle(section, false).
            SectionHeader(
                text = section.title,
                isExpanded = isExpanded,
                iconColor = sectionIconColor,
                modifier = Modifier.fillMaxWidth(),
                onClicked = {
                    sectionExpands[index] = !isExpanded
                    val t = SectionToggle(section, !isExpanded)
                    onLearnMoreSectionClicked(t)
                }
            )
            // Collapsing animates the description out rather than removing it at once.
            AnimatedVisibility(visible = isExpanded) {
                // annotate is called again on every recomposition while the section is visible. It
                // gets the current ViewConfiguration from the composition.
                Text(
                    text = annotatedLinkHandler.annotate(
                        text = section.description,
                        linkHandler = onLinkClicked,
                        viewConfiguration = LocalViewConfiguration.current
                    ),
                    modifier = Modifier
                        .padding(top = 0.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // A divider follows every section, including the last one.
            HorizontalDivider(modifier = Modifier.padding(top = 4.dp, bottom = 16.dp))
        }
    }
}

@Composable
private fun SectionHeader(
    text: AnnotatedString,
    isExpanded: Boolean,
    iconColor: Color,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The minimum height of 48dp keeps the whole header row a usable touch target, and the row
    // takes clicks anywhere on it.
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            .clickable { onClicked() }
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium
        )
        // The icon shows expand-less while the section is open and expand-more while it is closed.
        // A null contentDescription leaves it out of accessibility, so the header text alone
        // describes the row.
        Image(
            imageVector = ImageVector.vectorResource(
                id = if (isExpanded) {
                    R.drawable.outline_expand_less_24
                } else {
                    R.drawable.outline_expand_more_24
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(iconColor)
        )
    }
}
