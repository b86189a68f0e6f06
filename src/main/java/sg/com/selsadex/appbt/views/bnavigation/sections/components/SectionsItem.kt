/*
 * Renders one clickable row of a sections list, choosing its label, trailing icon and separator
 * from the item's type. SectionsItem wraps the row in a Column that reacts to taps with a ripple
 * and branches on itemType. Both branches pass the label-and-icon layout to ItemContent and then
 * draw a separator beneath it. Bookmark rows show a fixed localized label with a solid divider,
 * and default rows show the item's own name with a dotted divider.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.SectionItemType
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.utils.fontDimensionResource
import sg.com.selsadex.appbt.widgets.DottedDivider

@Composable
fun SectionsItem(data: SectionItem, onClick: () -> Unit) {
    Box() {
        // The whole Column is the click target, so taps on the divider below the content also fire
        // onClick. The remembered interaction source survives recomposition.
        Column(
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = { onClick.invoke() }
            ),
            verticalArrangement = Arrangement.Top
        ) {
            // Any other itemType falls through to the empty else branch, which leaves a clickable
            // column with no content.
            when (data.itemType) {
                // Bookmark rows ignore data.name and always show the localized bookmark string.
                SectionItemType.BOOKMARKS -> {
                    ItemContent(
                        title = stringResource(id = R.string.bookmark),
                        iconResourceId = R.drawable.ic_bookmark
                    )
                    // The 16 inset on each side lines the divider up with the 16 padding around
                    // the label in ItemContent.
                    Divider(
                        modifier = Modifier.padding(
                            start = AppTheme.dimens.dimen16,
                            end = AppTheme.dimens.dimen16
                        ),
                        color = colorResource(id = R.color.default_view_tint),
                        thickness = AppTheme.dimens.dimen1,
                    )
                }
                SectionItemType.DEFAULT -> {
                    ItemContent(
                        title = data.name,
                        iconResourceId = R.drawable.ic_arrow_right
                    )
                    // DottedDivider takes positional arguments, so their order must match its
                    // parameter list. This value is read once and used for two of them.
                    val paddingMedium = AppTheme.dimens.padding_medium
                    DottedDivider(
                        colorResource(id = R.color.default_view_tint),
                        AppTheme.dimens.dimen2,
                        AppTheme.dimens.dimen1,
                        paddingMedium,
                        paddingMedium,
                        AppTheme.dimens.dimen2,
                        AppTheme.dimens.dimen2
                    )
                }
                else -> {}
            }
        }
    }
}

@Composable
fun ItemContent(title: String, iconResourceId: Int) {
    val margin = AppTheme.dimens.dimen16
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // The label is placed between the parent's start and the icon's start, so it only gets the
        // width the icon leaves free.
        val (text, image) = createRefs()
        // The padding comes before constrainAs, so it adds 16 on every side of the text, and the
        // top and bottom padding set the row's height.
        Text(
            text = title,
            modifier = Modifier
                .padding(margin)
                .constrainAs(text) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    // With fillToConstraints, the width is the gap up to the icon, so a long title
                    // is cut to one line with an ellipsis instead of running under the icon.
                    end.linkTo(image.start)
                    width = Dimension.fillToConstraints
                },
            color = AppTheme.colors.sectionLabelColor,
            fontSize = fontDimensionResource(id = R.dimen.settings_header_size),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h1,
        )

        Image(
            painter = painterResource(id = iconResourceId),
            contentDescription = stringResource(id = R.string.title_sections),
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.default_icon_small_size))
                .height(dimensionResource(id = R.dimen.default_icon_small_size))
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The icon is centred vertically and sits 16 from the end, the same margin the
                    // label uses.
                    end.linkTo(parent.end, margin = margin)
                }
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
private fun BookmarkPreview() {
    // Only itemType is given here, so every other SectionItem field takes the constructor's
    // default.
    SectionsItem(
        data = SectionItem(itemType = SectionItemType.BOOKMARKS),
        onClick = {})
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
private fun DefaultPreview() {
    SectionsItem(
        data = SectionItem(name = "Test Section", itemType = SectionItemType.DEFAULT),
        onClick = {})
}
