/*
 * Shows a share pop-up with an e-paper cover preview inside an exporter, a dated header, a social
 * logo and a row of action buttons below. EPaperSharePopUp looks up the date format, locale,
 * header logo and social logo for the publication in its maps, with built-in defaults when a
 * lookup fails. It then passes the same resolved values to both the preview and ActionButtonsRow.
 * A button tap in ActionButtonsRow launches a coroutine that builds an image file with
 * exportImageWithHeaderFooter, then shares that file or saves it to the gallery. Failures go
 * through a Boolean callback: true comes from the share button, false from the download button.
 */
package sg.com.selsadex.platform.android.epaper.ui.share

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.parseToDate
import sg.com.selsadex.platform.android.commonutil.screen.isCurrentScreenTablet
import sg.com.selsadex.platform.android.commonutil.sharing.saveToGallery
import sg.com.selsadex.platform.android.commonutil.sharing.shareImage
import sg.com.selsadex.platform.android.commonutil.sharing.shareImageWithHtml
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.R
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperShareButton
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperShareHeader
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme
import sg.com.selsadex.platform.android.uikit.component.exportjpg.ExportJpg
import sg.com.selsadex.platform.android.uikit.component.exportjpg.ExportJpgFileNames

/**
 * Always shows a share button, and shows a download button only when showLogo is true.
 * headerPadding sets the size of both buttons. formattedDate is drawn as given, so callers pass a
 * date that is already formatted, as EPaperSharePopUp does.
 */
@Composable
fun ActionButtonsRow(
    modifier: Modifier = Modifier,
    imageUri: Uri? = null,
    originalUri: Uri? = null,
    formattedDate: String = "",
    locale: Locale = Locale.ENGLISH,
    headerTextStyle: TextStyle? = null,
    showLogo: Boolean = false,
    showSocialLogo: Boolean = true,
    headerPadding: Dp = if (isCurrentScreenTablet()) 48.dp else 24.dp,
    shareButtonColor: Color = EPaperTheme.buttonColor,
    downloadButtonColor: Color = EPaperTheme.buttonColor,
    @DrawableRes shareHeaderLogo: Int = R.drawable.ic_epaper_share_logo,
    @DrawableRes socialLogo: Int = R.drawable.ic_epaper_share_social,
    @DrawableRes shareWhiteLogo: Int = R.drawable.ic_epaper_share_white,
    @DrawableRes downloadLogo: Int = R.drawable.ic_epaper_download,
    showErrorSnackBar: (Boolean) -> Unit = {},
) {
    val context = LocalContext.current
    // The scope is tied to this composable, so an export still running when the row leaves
    // composition is cancelled.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = if (showLogo) {
            modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(100.dp)
                )
                .padding(8.dp)
        } else {
            modifier
        }
    ) {
        EPaperShareButton(
            onClick = {
                coroutineScope.launch {
                    // Without a source image nothing can be exported, and true tells the caller
                    // that the share action failed.
                    if (imageUri == null) {
                        showErrorSnackBar(true)
                        return@launch
                    }
                    // The file is built again on every tap from the same inputs the preview uses,
                    // so the shared image has the same header logo, social logo and date.
                    val file = exportImageWithHeaderFooter(
                        context,
                        imageUri,
                        shareHeaderLogo,
                        socialLogo,
                        showSocialLogo,
                        formattedDate,
                        headerTextStyle
                    )
                    if (file != null) {
                        // When an original Uri is known, it is sent along with the image through
                        // shareImageWithHtml; otherwise only the image is shared.
                        if (originalUri != null) {
                            file.shareImageWithHtml(context, originalUri)
                        } else {
                            file.shareImage(context)
                        }
                    } else {
                        // A null file from exportImageWithHeaderFooter is reported the same way as
                        // a missing image.
                        showErrorSnackBar(true)
                    }
                }
            },
            buttonColor = shareButtonColor,
            buttonSize = headerPadding,
            icon = shareWhiteLogo
        )
        if (showLogo) {
            Spacer(modifier = Modifier.size(16.dp))
            EPaperShareButton(
                onClick = {
                    coroutineScope.launch {
                        if (imageUri == null) {
                            // false marks the failure as coming from the download button rather
                            // than the share button.
                            showErrorSnackBar(false)
                            return@launch
                        }
                        val file = exportImageWithHeaderFooter(
                            context,
                            imageUri,
                            shareHeaderLogo,
                            socialLogo,
                            showSocialLogo,
                            formattedDate,
                            headerTextStyle
                        )
                        // The image is saved only when the export returns a file, using the locale
                        // the pop-up resolved for the publication.
                        file?.saveToGallery(context, locale)
                    }
                },
                buttonColor = downloadButtonColor,
                buttonSize = headerPadding,
                icon = downloadLogo
            )
        }
    }
}

@Composable
fun EPaperSharePopUp(
    modifier: Modifier = Modifier,
    mapper: (Boolean) -> Unit = {},
    imageUri: Uri? = null,
    originalUri: Uri? = null,
    formattedDate: String = "",
    publication: Publication? = null,
    headerTextStyle: TextStyle? = null,
    localeMap: Map<Publication?, Locale> = emptyMap(),
    dateMap: Map<Publication?, SimpleDateFormat>? = null,
    @DrawableRes coverPlaceholder: Int = R.drawable.epaper_test_cover_small,
    downloadButtonColor: Color = EPaperTheme.buttonColor,
    headerPadding: Dp = if (isCurrentScreenTablet()) 48.dp else 24.dp,
    shareButtonColor: Color = EPaperTheme.buttonColor,
    @DrawableRes shareWhiteLogo: Int = R.drawable.ic_epaper_share_white,
    @DrawableRes downloadLogo: Int = R.drawable.ic_epaper_download,
    coverMap: Map<Publication?, Int> = emptyMap(),
    logoMap: Map<Publication?, Int> = emptyMap(),
    showSocialLogo: Boolean = true,
    showLogo: Boolean = false,
) {
    // A SimpleDateFormat from dateMap is used first. With no map, or no entry for this publication
    // (a null publication included), the main-cover pattern in English is used.
    val sdf: SimpleDateFormat = dateMap?.get(publication)
        ?: SimpleDateFormat(FormatPattern.BhEPaperMainCover.pattern, Locale.ENGLISH)
    // formattedDate has to match the YearMonthDay pattern; when parseToDate returns null, the
    // header date is left empty. ActionButtonsRow receives this reformatted text, not the raw
    // input.
    val dateTxt = formattedDate.parseToDate(FormatPattern.YearMonthDay)?.let {
        sdf.format(it)
    } ?: ""
    // A map lookup with the share logo as fallback; for an empty map the isEmpty branch gives the
    // same result as the lookup branch.
    val headerLogo = if (logoMap.isEmpty()) {
        R.drawable.ic_epaper_share_logo
    } else {
        logoMap[publication] ?: R.drawable.ic_epaper_share_logo
    }
    // The social logo for the image comes from coverMap, not from a separate logo map.
    val socialLogoMap = if (coverMap.isEmpty()) {
        R.drawable.ic_epaper_share_social
    } else {
        coverMap[publication] ?: R.drawable.ic_epaper_share_social
    }
    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        // The preview and buttons take 80% of the available width and are centred in the Box.
        Column(
            modifier = Modifier.fillMaxWidth(.8f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val context = LocalContext.current
            // Stays null until ImageWithHeader invokes its callback; ExportJpg then records the
            // cover into the exporter's picture.
            val outputDir = remember { mutableStateOf<ExportJpgFileNames?>(null) }
            ExportJpg(
                Modifier
                    .weight(1f, fill = false)
                    // Taps on the cover are consumed without any action
                    .clickable { },
                outputDir.value
            ) {
                // Starts at one line and is updated by the callback of EPaperShareHeader; each new
                // count recomposes ImageWithHeader with the line count the header actually uses.
                var headerLineCount by remember { mutableStateOf(1) }
                // The lambda in third position stores ExportJpgFileNames in outputDir, which arms
                // ExportJpg. The header is passed as a slot that takes its modifier from
                // ImageWithHeader.
                ImageWithHeader(
                    Modifier,
                    imageUri,
                    { outputDir.value = ExportJpgFileNames },
                    coverPlaceholder,
                    { headerModifier ->
                        EPaperShareHeader(
                            headerModifier,
                            dateTxt,
                            headerTextStyle,
                            { headerLineCount = it },
                            headerLogo
                        )
                    },
                    socialLogoMap,
                    showSocialLogo,
                    headerLineCount
                )
            }
            Spacer(modifier = Modifier.size(20.dp))
            // Gets the same header logo, social logo, date text and showSocialLogo as the preview,
            // so the exported file matches what is shown. mapper becomes the error callback.
            ActionButtonsRow(
                imageUri = imageUri,
                originalUri = originalUri,
                formattedDate = dateTxt,
                locale = localeMap[publication] ?: Locale.ENGLISH,
                headerTextStyle = headerTextStyle,
                showLogo = showLogo,
                showSocialLogo = showSocialLogo,
                headerPadding = headerPadding,
                shareButtonColor = shareButtonColor,
                downloadButtonColor = downloadButtonColor,
                shareHeaderLogo = headerLogo,
                socialLogo = socialLogoMap,
                shareWhiteLogo = shareWhiteLogo,
                downloadLogo = downloadLogo,
                showErrorSnackBar = mapper
            )
        }
    }
}
