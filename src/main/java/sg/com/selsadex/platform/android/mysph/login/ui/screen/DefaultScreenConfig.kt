/*
 * Builds the default configuration for the quota-exceeded flow, where each text field is a
 * composable lambda that turns bound string data into an AnnotatedString from string resources.
 * The lambdas must be invoked inside composition, since stringResource, LocalConfiguration and
 * LocalTheme are read there. defaultQuotaExceededScreenConfig nests the device-selection and
 * purge-dialog defaults built by the other two functions.
 */
package sg.com.selsadex.platform.android.mysph.login.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import sg.com.selsadex.platform.android.mysph.login.R
import sg.com.selsadex.platform.android.mysph.login.ui.theme.Dimensions
import sg.com.selsadex.platform.android.mysph.login.utils.getScreenHeightDpPercent
import unnamed.LocalTheme

/**
 * deviceName wraps the raw bindData unchanged, while lastActiveTimestamp substitutes it into a
 * format resource.
 */
fun defaultDeviceSelectionConfig() = DeviceSelectionConfig(
    deviceName = { bindData -> AnnotatedString(bindData) },
    lastActiveTimestamp = { bindData ->
        AnnotatedString(stringResource(R.string.mysph_quota_exceeded_last_active, bindData))
    },
    borderWidth = Dimensions.dimen1,
    borderCorner = RoundedCornerShape(Dimensions.dimen4)
)

/**
 * Only description uses bindData; the title and both button labels are fixed resource strings.
 */
fun defaultPurgeUserDialogConfig() = PurgeUserDialogConfig(
    title = { AnnotatedString(stringResource(R.string.mysph_qe_dialog_confirmation_title)) },
    description = { bindData ->
        AnnotatedString(stringResource(R.string.mysph_qe_dialog_confirmation_description, bindData))
    },
    positiveText = { AnnotatedString(stringResource(R.string.mysph_quota_exceeded_button_yes)) },
    negativeText = { AnnotatedString(stringResource(R.string.mysph_quota_exceeded_button_no)) },
)

/**
 * The image height is 15% of the screen height. The description bolds the first occurrence of
 * bindData in the formatted text: for example, bindData "3" in "You have 3 devices" gives start 9
 * and end 10. Cancel and continue labels are uppercased before wrapping.
 */
fun defaultQuotaExceededScreenConfig() = QuotaExceededScreenConfig(
    image = {
        Image(
            painter = painterResource(id = R.drawable.ic_quota_exceeded),
            modifier = Modifier.height(getScreenHeightDpPercent(LocalConfiguration.current, 0.15f)),
            contentDescription = stringResource(R.string.mysph_qe_image_description)
        )
    },
    title = { AnnotatedString(stringResource(id = R.string.mysph_quota_exceeded_title)) },
    description = { bindData ->
        val description = stringResource(R.string.mysph_quota_exceeded_description, bindData)
        val start = description.indexOf(bindData)
        AnnotatedString(
            text = description,
            spanStyles = listOf(
                AnnotatedString.Range(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    start,
                    start + bindData.length
                )
            )
        )
    },
    deviceSelectionConfig = defaultDeviceSelectionConfig(),
    cancel = { AnnotatedString(stringResource(R.string.mysph_quota_exceeded_button_cancel).uppercase()) },
    continue_ = { AnnotatedString(stringResource(R.string.mysph_qupta_exceeded_button_continue).uppercase()) },
    contact = { bindData ->
        val currentTheme = LocalTheme.current
        val keyword = stringResource(R.string.mysph_quota_exceeded_contact_keyword)
        val description = stringResource(R.string.mysph_quota_exceeded_contact_description, keyword)
        val start = description.indexOf(keyword)
        val end = start + keyword.length

        buildAnnotatedString {
            // The keyword offsets found by indexOf refer to this exact text, so the annotation and
            // style below line up with it.
            append(description)

            // Tags the keyword range with bindData and an empty value, so the range can be found
            // by querying string annotations with that tag at a click offset.
            addStringAnnotation(
                tag = bindData,
                annotation = "",
                start = start,
                end = end
            )

            // Underlines and colors the same start..end range, so the styled span matches the
            // annotated one.
            addStyle(
                style = SpanStyle(
                    color = currentTheme.b().c(),
                    textDecoration = TextDecoration.Underline
                ),
                start = start,
                end = end
            )
        }
    },
    purgeUserDialogConfig = defaultPurgeUserDialogConfig()
)
