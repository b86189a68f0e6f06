/*
 * Compose building blocks for a settings screen, each drawing one kind of SettingItem row and
 * reporting taps, toggles and slider moves through callbacks instead of storing them. Most rows
 * end with DividerLine, ToggleItem builds on CustomSwitch, and both slider rows build on SphSlider
 * with a black dot thumb and a 2dp black track. Appearance chains these parts: the system-size
 * toggle hides or shows a slider, and the slider's position becomes a zoom percentage that
 * PreviewWebView applies to a WebView. Local state in these composables is seeded from the
 * SettingItem once, so callers persist changes through the callbacks.
 */
package sg.com.selsadex.appbt.widgets

import android.content.Context
import android.graphics.Color as AndroidColor
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import org.jsoup.Jsoup
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.utils.TextToSpeechUtils
import sg.com.selsadex.webviewads.NativeWebAdsBuilder
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Text size block with a "use system size" toggle and, when that toggle is off, a slider plus live
 * preview. Changes go out through switch and updateProgress, while local copies keep the screen in
 * step.
 */
@Composable
fun Appearance(
    data: SettingItem,
    switch: (Boolean) -> Unit,
    updateProgress: (Float) -> Unit,
) {
    // rememberSaveable keeps the slider position and toggle across configuration changes;
    // data.progress and data.isChecked are read only on first composition, so later changes to
    // data do not move them.
    var progress by rememberSaveable { mutableStateOf(data.progress) }
    // Text zoom in percent: slider steps 0..4 map to 90..130
    var progressSP = progress.roundToInt() * 10 + 90
    // True means the system text size is used, which hides the slider and preview below.
    var isChecked by rememberSaveable { mutableStateOf(data.isChecked) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // Top rule separating this block from the row above.
        DividerLine()
        Text(
            text = stringResource(R.string.text_size).uppercase(Locale.ROOT),
            color = colorResource(id = R.color.text_primary),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
            modifier = Modifier.padding(
                start = AppTheme.dimens.padding_medium,
                top = AppTheme.dimens.padding_normal
            )
        )
        // The lambda ignores the value CustomSwitch reports and flips the saved flag instead. Each
        // tap on the switch also flips once, so both stay in step, and the new value is pushed out
        // through switch.
        ToggleItem(
            data = SettingItem(
                title = stringResource(id = R.string.use_system_size).uppercase(Locale.ROOT),
                subTitle = stringResource(id = R.string.text_system_settings),
                isChecked = data.isChecked
            ), onValueChanged = {
                isChecked = !isChecked
                switch(isChecked)
            }, dotLineEnable = false
        )

        // Slider and preview exist only when the system size is not used; toggling rebuilds them,
        // and the slider keeps its value because progress lives outside this branch.
        if (!isChecked) {
            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.padding_normal,
                        end = AppTheme.dimens.padding_normal
                    )
                    .fillMaxWidth(), verticalArrangement = Arrangement.Top
            ) {
                // Small and large sample labels flank the slider, which takes the remaining width
                // through weight(1f).
                Row(
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.setting_preview_background)
                        )
                        .padding(horizontal = AppTheme.dimens.padding_normal)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.font_size_decrease),
                        color = Color.Black,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.Default
                        ),
                        modifier = Modifier.padding(
                            start = AppTheme.dimens.padding_medium,
                            end = AppTheme.dimens.padding_medium
                        )
                    )

                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Range 0..4 gives the five positions the zoom mapping expects.
                        // updateProgress receives the raw float before the local state changes;
                        // the percentage itself is recomputed from progress on the recomposition
                        // that follows.
                        SphSlider(
                            value = progress,
                            onValueChange = {
                                updateProgress.invoke(it)
                                progress = it
                                progressSP = progress.roundToInt() * 10 + 90
                            },
                            valueRange = 0f..4f,
                            steps = 3,
                            thumbSize = DpSize(16.dp, 16.dp),
                            thumb = {
                                Spacer(
                                    modifier = Modifier
                                        .size(16.dp)
                                        .background(color = Color.Black, shape = CircleShape)
                                )
                            },
                            track = {
                                Spacer(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(2.dp)
                                        .background(color = Color.Black)
                                )
                            }
                        )
                    }
                    Text(
                        text = stringResource(id = R.string.font_size_increase),
                        color = Color.Black,
                        style = TextStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.Default
                        ),
                        modifier = Modifier.padding(
                            start = AppTheme.dimens.padding_medium,
                            end = AppTheme.dimens.padding_medium
                        )
                    )
                }
                // Gap between the slider strip and the preview panel.
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
                // The preview panel shares the slider strip's background colour so both read as
                // one card.
                Column(
                    modifier = Modifier.background(
                        color = colorResource(id = R.color.setting_preview_background)
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.preview).uppercase(Locale.ROOT),
                        color = Color.Black,
                        style = MaterialTheme.typography.subtitle1.copy(fontSize = 14.sp),
                        modifier = Modifier.padding(
                            start = AppTheme.dimens.padding_large,
                            top = AppTheme.dimens.padding_medium
                        )
                    )
                    // The zoom mapping rounds first, e.g. a position of 2.6 rounds to 3 and gives
                    // 3 * 10 + 90 = 120 percent.
                    PreviewWebView(progressSP)
                }
                Spacer(
                    modifier = Modifier.height(16.dp)
                )
            }
        }
    }
}

/**
 * Renders data.title as HTML in a classic TextView, because Compose Text would show the tags
 * literally.
 */
@Composable
fun Description(data: SettingItem) {
    // factory creates the TextView once; update runs again on recomposition, so a new title is
    // reparsed and shown without recreating the view.
    AndroidView(factory = { context: Context ->
        TextView(context)
    }, modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = AppTheme.dimens.padding_medium,
            vertical = AppTheme.dimens.padding_normal
        ), update = {
        it.text = HtmlCompat.fromHtml(data.title, HtmlCompat.FROM_HTML_MODE_COMPACT)
    })
}

/**
 * Centred heading row. The modifier parameter pads the Text, not the Row, so callers that pass
 * their own modifier replace these default paddings.
 */
@Composable
fun HeaderItem(
    data: SettingItem,
    modifier: Modifier = Modifier.padding(
        start = AppTheme.dimens.padding_medium,
        top = AppTheme.dimens.padding_normal,
        end = AppTheme.dimens.padding_medium,
        bottom = AppTheme.dimens.padding_medium
    )
) {
    // The Row fills the width and centres its single child horizontally.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = data.title,
            modifier = modifier,
            color = colorResource(id = R.color.text_primary),
            style = MaterialTheme.typography.subtitle1,
        )
    }
}

/**
 * Double rule made of two full-width dividers 2dp apart, below a 24dp gap; passing 0.dp removes
 * DividerLine's default side inset so both lines run edge to edge.
 */
@Composable
fun LineItem() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(
            modifier = Modifier.height(24.dp)
        )
        DividerLine(0.dp)
        Spacer(
            modifier = Modifier.height(2.dp)
        )
        DividerLine(0.dp)
    }
}

/**
 * Subscription row with two actions: tapping the "manage" label calls onManageClick, while tapping
 * the title, the subtitle or the empty area calls onClick.
 */
@Composable
fun ManageSubscriptionItem(data: SettingItem, onClick: () -> Unit, onManageClick: () -> Unit) {
    // The whole column is clickable, so taps outside the inner clickables still reach onClick.
    Column(
        modifier = Modifier
            .clickable {
                onClick()
            }
            .padding(bottom = AppTheme.dimens.padding_normal, top = AppTheme.dimens.padding_normal)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimens.padding_medium,
                    top = 0.dp,
                    end = AppTheme.dimens.padding_large
                ), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = data.title,
                color = colorResource(id = R.color.settings_title),
                style = MaterialTheme.typography.body1
            )
            // Its own clickable handles taps on this label, so those taps call onManageClick and
            // do not fall through to the column's onClick.
            Text(
                text = stringResource(id = R.string.manage_subscription),
                color = colorResource(id = R.color.settings_title),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.clickable {
                    onManageClick()
                }
            )
        }
        // The subtitle has its own clickable, but it calls the same onClick as the surrounding
        // column.
        Text(
            text = data.subTitle,
            color = colorResource(id = R.color.settings_title),
            style = MaterialTheme.typography.body1,
            modifier = Modifier.clickable {
                onClick()
            }
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        DividerLine()
    }
}

/**
 * Speech-rate slider row: data.progress is a rate that TextToSpeechUtils converts to a slider
 * position, and moves are reported as whole numbers through updateProgress.
 */
@Composable
fun TextToSpeechItem(data: SettingItem, updateProgress: (Int) -> Unit) {
    // Upper end of the slider range, taken from TextToSpeechUtils so this row and that helper
    // agree on the scale.
    val max = TextToSpeechUtils.getSeekBarMax()
    // Seeded once from data.progress and kept across configuration changes; the conversion's Int
    // result becomes a Float because SphSlider works in floats.
    var progress by rememberSaveable {
        mutableStateOf(TextToSpeechUtils.textToSpeechRateToSeekBarProgress(data.progress).toFloat())
    }
    // Outer box adds the side inset; the inner Row carries the tinted background, so the inset
    // stays uncoloured.
    Box(
        modifier = Modifier
            .padding(
                start = AppTheme.dimens.padding_normal, end = AppTheme.dimens.padding_normal
            )
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.setting_preview_background)
                )
                .padding(
                    start = AppTheme.dimens.padding_medium,
                    end = AppTheme.dimens.padding_medium
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Small and large glyph icons mark the slow and fast ends of the slider. A null
            // description leaves them out of accessibility output.
            Icon(
                painter = painterResource(id = R.drawable.ic_text_appearance_small),
                contentDescription = null,
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.dimen10
                ),
                tint = Color.Black
            )
            // weight(1f) lets the slider take all the width the two icons leave.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // it.toInt() truncates, so 2.9 is reported as 2, while progress keeps the exact
                // float for the thumb position. The steps argument sets how SphSlider divides
                // 0..max.
                SphSlider(
                    value = progress, onValueChange = {
                        updateProgress.invoke(it.toInt())
                        progress = it
                    }, valueRange = 0f..max.toFloat(),
                    steps = 5,
                    thumbSize = DpSize(16.dp, 16.dp),
                    thumb = {
                        Spacer(
                            modifier = Modifier
                                .size(16.dp)
                                .background(color = Color.Black, shape = CircleShape)
                        )
                    },
                    track = {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(color = Color.Black)
                        )
                    }
                )
            }
            Icon(
                painter = painterResource(id = R.drawable.ic_text_appearance_large),
                contentDescription = null,
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.dimen10
                ),
                tint = Color.Black
            )
        }
    }
    // Trailing gap sits outside the Box, so it is not padded or coloured.
    Spacer(
        modifier = Modifier.height(16.dp)
    )
}

/**
 * Title with a switch on the right, plus an optional subtitle and divider. onValueChanged is
 * nullable and defaults to a no-op, so the switch works even when a caller passes null.
 */
@Composable
fun ToggleItem(
    data: SettingItem,
    onValueChanged: ((Boolean) -> Unit)? = {},
    dotLineEnable: Boolean = true,
) {
    Column(
        modifier = Modifier.padding(top = AppTheme.dimens.padding_normal)
    ) {
        // SpaceBetween pushes the switch to the far end, whatever the title's length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimens.padding_medium,
                    end = AppTheme.dimens.padding_medium
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = data.title,
                color = colorResource(id = R.color.settings_title),
                style = MaterialTheme.typography.body1,
            )
            // Remembered per row and seeded from data.isChecked only once. CustomSwitch holds its
            // own on/off state too, so this copy only mirrors what the switch reports.
            var stateValue by remember { mutableStateOf(data.isChecked) }
            CustomSwitch(checked = stateValue, onCheckedChanged = {
                stateValue = it
                onValueChanged?.invoke(it)
            })
        }
        // An empty subtitle skips both the gap and the text, so rows without one stay compact.
        if (data.subTitle.isNotEmpty()) {
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            Text(
                text = data.subTitle,
                color = colorResource(id = R.color.text_primary),
                style = MaterialTheme.typography.body2.copy(fontSize = 12.sp),
                modifier = Modifier.padding(
                    start = AppTheme.dimens.padding_medium,
                    top = AppTheme.dimens.padding_tiny,
                    end = AppTheme.dimens.padding_medium
                )
            )
        }
        // Appearance turns this off because it draws its own dividers around the block.
        if (dotLineEnable) {
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            DividerLine()
        }
    }
}

/**
 * Tappable row with a title and, when data.resourceId is set, a 24dp icon at the far end; a tap
 * anywhere calls onClick.
 */
@Composable
fun WithImageItem(
    data: SettingItem,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .clickable {
                onClick()
            }
            .padding(top = AppTheme.dimens.dimen12)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimens.padding_medium,
                    end = AppTheme.dimens.padding_normal
                ), horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Text and Image container
            Text(
                text = data.title,
                color = colorResource(id = R.color.settings_title),
                style = MaterialTheme.typography.body1
            )

            // Android resource ids are nonzero, so 0 or less means no icon, and the title then
            // sits alone.
            if (data.resourceId > 0) androidx.compose.material.Icon(
                painter = painterResource(id = data.resourceId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colors.onSecondary
            )
        }
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        DividerLine()
    }
}

/**
 * Two-label row: tapping the title calls onSubscribeClick and tapping the message calls onClick,
 * while the rest of the row is inert.
 */
@Composable
fun WithTextBold(
    data: SettingItem, onClick: () -> Unit, onSubscribeClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(top = AppTheme.dimens.padding_medium)
    ) {
        // Top alignment keeps both labels level when one wraps to more lines.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // padding comes before clickable, so the tap area is the text alone, without its side
            // padding.
            Text(text = data.title,
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.padding_medium,
                        end = AppTheme.dimens.padding_medium
                    )
                    .clickable { onSubscribeClick() },
                color = colorResource(id = R.color.text_primary),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold))
            // The message is bolder than the title, and it alone calls onClick.
            Text(text = data.message,
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.padding_medium,
                        end = AppTheme.dimens.padding_medium
                    )
                    .clickable { onClick() },
                color = colorResource(id = R.color.text_primary),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold))
        }

        // Gap before the closing divider.
        Spacer(
            modifier = Modifier.height(16.dp)
        )
        DividerLine()
    }
}

/**
 * Row with title, tappable message and optional subtitle, plus a subscriber prompt when
 * data.subscriberTextVisibility says so. The message calls onClick and both prompt lines call
 * onSubscribeClick.
 */
@Composable
fun WithTextItem(
    data: SettingItem,
    onClick: () -> Unit,
    onSubscribeClick: () -> Unit
) {
    // No top padding; the bottom padding separates this row from whatever follows the divider.
    Column(

        modifier = Modifier
            .padding(top = 0.dp, bottom = AppTheme.dimens.padding_normal)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Unlike in WithTextBold, the title here has no click handler.
            Text(
                text = data.title,
                modifier = Modifier.padding(
                    start = AppTheme.dimens.padding_medium,
                    end = AppTheme.dimens.padding_medium
                ),
                color = colorResource(id = R.color.text_primary),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold)
            )

            // Only the message part of the row calls onClick.
            Text(text = data.message,
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.padding_medium,
                        end = AppTheme.dimens.padding_medium
                    )
                    .clickable { onClick() },
                color = colorResource(id = R.color.text_primary),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold))

            // Shown only for a non-empty subtitle, in the theme's onSecondary colour rather than a
            // resource colour.
            if (data.subTitle.isNotEmpty()) Text(
                text = data.subTitle,
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.body1,
                modifier = Modifier.padding(
                    start = AppTheme.dimens.padding_medium,
                    end = AppTheme.dimens.padding_medium
                )
            )
        }

        // Only View.VISIBLE shows the prompt; View.INVISIBLE and View.GONE both remove it
        // entirely, reserving no space.
        if (data.subscriberTextVisibility == View.VISIBLE) {
            // Both prompt lines share onSubscribeClick, so either line starts the same action.
            Text(
                text = stringResource(id = R.string.register_subscriber),
                color = colorResource(id = R.color.settings_title),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.padding_medium,
                        top = AppTheme.dimens.padding_medium,
                        end = AppTheme.dimens.padding_medium
                    )
                    .clickable { onSubscribeClick() })
            Text(
                text = stringResource(id = R.string.access_premium_content),
                color = colorResource(id = R.color.settings_title),
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimens.padding_medium,
                        end = AppTheme.dimens.padding_medium,
                        bottom = AppTheme.dimens.padding_tiny
                    )
                    .clickable { onSubscribeClick() })
        }

        Spacer(
            modifier = Modifier.height(16.dp)
        )
        DividerLine()
    }

}

/**
 * Pill-shaped switch whose thumb glides between ends. It is seeded from checked once and then owns
 * its state, reporting each flip through onCheckedChanged.
 */
@Composable
fun CustomSwitch(
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    width: Dp = 50.dp,
    height: Dp = 25.dp,
    checkedTrackColor: Color = colorResource(id = R.color.material_blue),
    uncheckedTrackColor: Color = colorResource(id = R.color.material_steel),
    thumbColor: Color = Color.White,
    gapBetweenThumbAndTrackEdge: Dp = 2.dp,
    cornerSize: Int = 50,
    iconInnerPadding: Dp = AppTheme.dimens.padding_tiny,
    thumbSize: Dp = 24.dp
) {
    // Remembered so the same interaction source survives recomposition; together with indication =
    // null it removes the ripple from taps.
    val interactionSource = remember { MutableInteractionSource() }

    // remember has no key, so a later change to the checked argument does not move an
    // already-composed switch.
    var switchOn by remember {
        mutableStateOf(checked)
    }

    // Thumb slides from the left edge (-1) to the right edge (1)
    val alignment by animateAlignmentAsState(if (switchOn) 1f else -1f)

    // cornerSize is a percentage, so the default 50 rounds the corners into a full pill at any
    // size.
    Box(
        modifier = Modifier
            .size(width, height)
            .clip(RoundedCornerShape(cornerSize))
            .background(if (switchOn) checkedTrackColor else uncheckedTrackColor)
            .clickable(indication = null, interactionSource = interactionSource) {
                // Flip first, then report, so the callback receives the new value: off becomes on
                // and onCheckedChanged(true) runs.
                switchOn = !switchOn
                onCheckedChanged(switchOn)
            },
        contentAlignment = Alignment.Center
    ) {
        // Padding inset by gapBetweenThumbAndTrackEdge on every side; the animated BiasAlignment
        // then places the thumb inside that inner area.
        Box(
            modifier = Modifier
                .padding(
                    start = gapBetweenThumbAndTrackEdge,
                    top = gapBetweenThumbAndTrackEdge,
                    end = gapBetweenThumbAndTrackEdge,
                    bottom = gapBetweenThumbAndTrackEdge
                )
                .fillMaxSize(),
            contentAlignment = alignment
        ) {
            // Tint and background share thumbColor, so the check icon blends into its disc and the
            // thumb reads as a plain circle; the description still tells screen readers the state.
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = if (switchOn) "Enabled" else "Disabled",
                modifier = Modifier
                    .size(thumbSize)
                    .background(color = thumbColor, shape = CircleShape)
                    .padding(iconInnerPadding),
                tint = thumbColor
            )
        }
    }
}

/**
 * Animates a horizontal bias toward the target, e.g. -1 to 1 while switching on. derivedStateOf
 * builds a new vertically centred BiasAlignment each time the animated value changes.
 */
@Composable
private fun animateAlignmentAsState(targetBiasValue: Float): State<BiasAlignment> {
    val bias by animateFloatAsState(targetBiasValue)
    return derivedStateOf { BiasAlignment(horizontalBias = bias, verticalBias = 0f) }
}

/**
 * Thin full-width rule in the settings title colour, inset on both sides by paddingHorizontal (the
 * medium padding by default).
 */
@Composable
fun DividerLine(paddingHorizontal: Dp = AppTheme.dimens.padding_medium) {
    val lineColor = colorResource(id = R.color.settings_title)
    // Padding follows height, so the 2dp height is kept and only the drawing width shrinks by the
    // side insets.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .padding(horizontal = paddingHorizontal)
    ) {
        // Drawn along the top edge with a 3 pixel stroke centred on y = 0, so part of it falls
        // above the canvas.
        drawLine(
            color = lineColor,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 3f
        )
    }
}

/**
 * Sample text in a WebView whose textZoom follows zoom, e.g. 120 shows the text at 120 percent of
 * normal size.
 */
@Composable
fun PreviewWebView(zoom: Int) {
    // Wraps the preview string in one paragraph with a device-width viewport. Jsoup.parse adds the
    // head, so the stylesheet and colour rules below can be appended to it.
    val document =
        Jsoup.parse("<body><meta name=\"viewport\" content=\" width=device-width, initial-scale=1.0\"><p>" + stringResource(
            id = R.string.preview_content
        ) + "</p></body>");
    // factory runs once per view: the stylesheet link, colour rule and page load happen a single
    // time, and later zoom changes come only through update.
    AndroidView(factory = { context: Context ->
        val mWebView = WebView(context)
        mWebView.webViewClient = WebViewClient()
        val link = NativeWebAdsBuilder.createCssHtmlLink("/css/style.css")
        val textColor = ContextCompat.getColor(context, R.color.text_preview)
        val color =
            String.format(Locale.ROOT, "%02x", AndroidColor.red(textColor)) + String.format(
                Locale.ROOT, "%02x", AndroidColor.green(textColor)
            ) + String.format(Locale.ROOT, "%02x", AndroidColor.blue(textColor))
        document.head().append(link)
        document.head().append("<style type=\"text/css\">body{color: #$color;}")
        mWebView.setBackgroundColor(0)
        mWebView.loadDataWithBaseURL(
            null, document.toString(), "text/html; charset=utf-8", "base64", null
        )
        mWebView
    }, modifier = Modifier.padding(
        start = AppTheme.dimens.padding_large,
        end = AppTheme.dimens.padding_large,
        bottom = AppTheme.dimens.padding_medium
    ), update = {
        it.settings.textZoom = zoom
    })
}
