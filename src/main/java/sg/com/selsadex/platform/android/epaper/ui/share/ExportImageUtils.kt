/*
 * Composes a shareable JPEG from an image behind a content URI: a publication logo, a centred
 * header text, the article image and an optional footer logo, stacked vertically on a white
 * canvas. exportImageWithHeaderFooter is the entry point. It decodes the article bitmap,
 * rasterises the logo drawables with loadDrawableBitmap and lays out the text with createTextPaint
 * and buildStaticLayout. It then adds up the section heights to size the canvas and calls the draw
 * helpers top to bottom with Y offsets derived from the same values. The result is written to a
 * fixed file in the cache directory, and any failure other than cancellation yields null.
 */
package sg.com.selsadex.platform.android.epaper.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.com.selsadex.platform.android.uikit.component.exportjpg.ExportJpgFileNames
import timber.log.Timber

/**
 * The width passed in is the wrapping width, so the layout's height grows with the number of
 * wrapped lines, and callers use that height for vertical spacing.
 */
private fun buildStaticLayout(text: String, paint: TextPaint, width: Int): StaticLayout {
    // A line-spacing multiplier of 1 with no extra and no font padding keeps the layout height
    // close to the text's line heights.
    return StaticLayout.Builder
        .obtain(text, 0, text.length, paint, width)
        .setAlignment(Layout.Alignment.ALIGN_CENTER)
        .setLineSpacing(0f, 1f)
        .setIncludePad(false)
        .build()
}

// Bold, left-aligned paint in the style's colour; the size is given in sp
fun createTextPaint(
    textStyle: TextStyle? = null,
    textSize: Float = 10f,
    context: Context
): TextPaint {
    // A null style becomes one with an unspecified colour, which takes the black fallback below.
    val style = textStyle ?: androidx.compose.ui.text.TextStyle(color = Color.Unspecified)

    // Converts sp to pixels with the display metrics. For example, the default of 10 sp comes to
    // 20 px at a density of 2 when the font scale is 1.
    val convertedTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        textSize,
        context.resources.displayMetrics
    )

    val typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

    return TextPaint().apply {
        // takeOrElse replaces only Color.Unspecified, so an explicit colour in the style is kept.
        color = style.color.takeOrElse { Color.Black }.toArgb()
        this.textSize = convertedTextSize
        isAntiAlias = true
        this.typeface = typeface
        // Horizontal centring comes from the StaticLayout's ALIGN_CENTER, not from the paint's
        // alignment.
        textAlign = Paint.Align.LEFT
    }
}


/**
 * Draws at the bitmap's own pixel size with no scaling or paint.
 */
fun drawArticleBitmap(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float) {
    canvas.drawBitmap(bitmap, x, y, null)
}

// Function to fill entire canvas in white color
private fun fillCanvasWhite(canvas: Canvas) {
    // The canvas bitmap is ARGB_8888 and starts transparent, and JPEG has no alpha, so the white
    // fill gives the blank areas a defined background.
    canvas.drawColor(android.graphics.Color.WHITE)
}

// Function to draw date header layout and divider line
fun drawDateHeader(
    canvas: Canvas,
    dateHeaderWidth: Int,
    dateHeaderLayout: StaticLayout,
    dateHeaderStartY: Float,
    dividerThickness: Float,
    dividerPaint: Paint,
    dividerLineY: Float,
    density: Float
) {
    // Save and restore limit the translation to the header text, so later draws keep canvas
    // coordinates.
    canvas.save()
    // The 16 dp offset matches the 16 dp taken off each side when the layout width is computed in
    // the export function, which centres the text block in the image.
    canvas.translate(16 * density, dateHeaderStartY)  // Adjust date header position
    dateHeaderLayout.draw(canvas)
    canvas.restore()

    // Draw the divider line below the date header
    canvas.drawRect(
        0f,  // Starting from left of the canvas
        dividerLineY,  // Starting Y position of the divider
        dateHeaderWidth.toFloat(),
        dividerLineY + dividerThickness,  // Bottom edge of the divider
        dividerPaint
    )
}


// Function to draw the header image (publication logo) and divider line
fun drawHeaderImage(
    canvas: Canvas,
    headerWidth: Int,
    publicationLogoBitmap: Bitmap?,
    headerImageStartY: Float,
    availableWidth: Float,
    maxLogoWidth: Float,
    padding: Float,
    dividerThickness: Float,
    dividerPaint: Paint
) {
    // With a null logo, neither the logo nor its divider is drawn.
    if (publicationLogoBitmap != null) {
        // Calculate scale factor to fit logo width
        val topLogoScaleFactor =
            if (publicationLogoBitmap.width > maxLogoWidth) maxLogoWidth / publicationLogoBitmap.width else 1f
        // The scale factor only shrinks and never enlarges. For example, a 1200 px wide logo with
        // maxLogoWidth 900 scales by 0.75 to 900 px, while a 96 px logo stays at 96.
        val topLogoWidth = (publicationLogoBitmap.width * topLogoScaleFactor).toInt()
        val topLogoHeight = (publicationLogoBitmap.height * topLogoScaleFactor).toInt()

        // Calculate center position for logo
        val topLogoX = headerImageStartY + (availableWidth - topLogoWidth) / 2f

        // Draw the header logo image
        canvas.drawBitmap(
            publicationLogoBitmap,
            null,
            RectF(
                topLogoX, headerImageStartY, topLogoX + topLogoWidth, headerImageStartY + topLogoHeight
            ),
            null
        )

        // Draw the divider line below the logo
        val dateHeaderTop = publicationLogoBitmap.height + padding
        // The divider spans the full image width, from x = 0 to headerWidth.
        canvas.drawRect(
            0f, dateHeaderTop, headerWidth.toFloat(), dateHeaderTop + dividerThickness, dividerPaint
        )
    }
}


// Function to draw footer logo (footer) at the bottom of the image
fun drawSocialLogo(
    canvas: Canvas,
    socialMediaLogoBitmap: Bitmap?,
    showSocialLogo: Boolean,
    previousImageBottom: Float,
    padding: Float,
    availableWidth: Float,
    maxLogoWidth: Float
) {
    // Both the flag and a loaded bitmap are needed, and the same condition decides whether footer
    // height is reserved in the export function.
    if (showSocialLogo && socialMediaLogoBitmap != null) {
        // Calculate scale factor to fit footer logo width
        val footerLogoScaleFactor =
            if (socialMediaLogoBitmap.width > maxLogoWidth) maxLogoWidth / socialMediaLogoBitmap.width else 1f
        val footerLogoWidth = (socialMediaLogoBitmap.width * footerLogoScaleFactor).toInt()
        val footerLogoHeight = (socialMediaLogoBitmap.height * footerLogoScaleFactor).toInt()

        // Calculate position for footer logo
        val footerLogoY = previousImageBottom + padding
        // The logo is centred inside the padded area: padding plus half the leftover width.
        val footerLogoX = padding + (availableWidth - footerLogoWidth) / 2f

        // Draw footer logo image
        canvas.drawBitmap(
            socialMediaLogoBitmap,
            null,
            RectF(
                footerLogoX,
                footerLogoY,
                footerLogoX + footerLogoWidth,
                footerLogoY + footerLogoHeight
            ),
            null
        )
    }
}


/**
 * Builds a shareable image from the publication logo, the header text, the article image and
 * an optional social logo, and saves it as a JPEG in the cache.
 *
 * @return the saved file, or null if the image could not be created
 */
suspend fun exportImageWithHeaderFooter(
    context: Context,
    contentUri: Uri,
    publicationLogoRes: Int,
    socialLogo: Int,
    showSocialLogo: Boolean,
    headerText: String,
    headerTextStyle: TextStyle?
): File? {
    // The whole export is wrapped, so exceptions from drawing or from writing the file become a
    // null result.
    return try {
        val density = context.resources.displayMetrics.density

        // Decoding runs in the caller's coroutine context, before the switch to
        // Dispatchers.Default below, and an unreadable URI returns null early.
        val articleBitmap = decodeBitmap(context, contentUri) ?: return null

        // Layout, drawing, JPEG compression and the file write all run on the Default dispatcher.
        withContext(Dispatchers.Default) {
            val padding = 10f * density
            // The canvas is the article width plus padding on both sides. For example, at density
            // 2 a 1000 px article gives padding 20, imageWidth 1040, availableWidth 1000 and
            // maxLogoWidth 900.
            val imageWidth = articleBitmap.width + (2 * padding).toInt()
            val availableWidth = imageWidth - 2 * padding
            val maxLogoWidth = availableWidth * 0.9f

            // Logos are rasterised at their 12 dp default height, 24 px at density 2.
            val publicationLogoBitmap = loadDrawableBitmap(context, publicationLogoRes)
            val dateHeaderTextPaint = createTextPaint(headerTextStyle, context = context)
            val dateHeaderAvailableWidth = imageWidth - (16 * density).toInt() * 2
            val dateHeaderLayout =
                buildStaticLayout(headerText, dateHeaderTextPaint, dateHeaderAvailableWidth)
            val dividerThickness = 1f * density
            val dividerPaint = Paint().apply {
                // An alpha of 31 out of 255 gives a faint black divider.
                color = android.graphics.Color.argb(31, 0, 0, 0)
                style = Paint.Style.FILL
            }
            val socialMediaLogoBitmap = loadDrawableBitmap(context, socialLogo)

            val topSpacing = padding
            val logoSpacing = 20f * density
            val publicationLogoSectionHeight = if (publicationLogoBitmap != null) {
                // At density 2 with a 24 px logo, this is 20 + 24 + 40 + 2 = 86 px.
                topSpacing.toInt() + publicationLogoBitmap.height + logoSpacing.toInt() + dividerThickness.toInt()
            } else 0
            val footerHeight =
                if (socialMediaLogoBitmap != null && showSocialLogo) socialMediaLogoBitmap.height + padding.toInt() else 0

            // The sum adds several padding and spacing terms on top of the section heights. Values
            // are truncated to Int, and this total fixes the bitmap height.
            val totalHeight = topSpacing.toInt() + publicationLogoSectionHeight +
                    padding.toInt() + dateHeaderLayout.height + logoSpacing.toInt() +
                    articleBitmap.height + footerHeight

            val finalBitmap = Bitmap.createBitmap(imageWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(finalBitmap)

            fillCanvasWhite(canvas)

            drawHeaderImage(
                canvas = canvas,
                headerWidth = imageWidth,
                publicationLogoBitmap = publicationLogoBitmap,
                headerImageStartY = padding,
                availableWidth = availableWidth,
                maxLogoWidth = maxLogoWidth,
                padding = logoSpacing,
                dividerThickness = dividerThickness,
                dividerPaint = dividerPaint
            )

            // The text starts below the logo and its spacing, for example 24 + 40 + 20 = 84 px at
            // density 2, or just at the padding when there is no logo.
            val dateHeaderStartY = if (publicationLogoBitmap != null) {
                publicationLogoBitmap.height + logoSpacing + padding
            } else {
                padding
            }

            drawDateHeader(
                canvas = canvas,
                dateHeaderWidth = imageWidth,
                dateHeaderLayout = dateHeaderLayout,
                dateHeaderStartY = dateHeaderStartY,
                dividerThickness = dividerThickness,
                dividerPaint = dividerPaint,
                dividerLineY = dateHeaderStartY + dateHeaderLayout.height + padding,
                density = density
            )

            // This follows the text with its padding, the divider thickness and another padding,
            // for example 84 + h + 20 + 2 + 20 for a layout of height h.
            val articleBitmapY =
                dateHeaderStartY + dateHeaderLayout.height + padding + dividerThickness + padding

            drawArticleBitmap(
                canvas = canvas,
                bitmap = articleBitmap,
                x = padding,
                y = articleBitmapY
            )

            drawSocialLogo(
                canvas = canvas,
                socialMediaLogoBitmap = socialMediaLogoBitmap,
                showSocialLogo = showSocialLogo,
                previousImageBottom = articleBitmapY + articleBitmap.height,
                padding = padding,
                availableWidth = availableWidth,
                maxLogoWidth = maxLogoWidth
            )

            // The last expression of the withContext block, so the saved file becomes the
            // function's return value.
            compressBitmapToFile(context, finalBitmap)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine is cancelled normally instead of being turned
        // into a null result by the general catch.
        throw e
    } catch (e: Exception) {
        // Any other exception in the block is logged and turned into a null result.
        Timber.e(e, "Error exporting image with header and footer: ${e.message}")
        null
    }
}


private fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
    return try {
        // A null stream from the resolver, or a stream BitmapFactory cannot decode, gives null.
        // use closes the stream either way.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            BitmapFactoryInstrumentation.decodeStream(inputStream)
        }
    } catch (e: FileNotFoundException) {
        Timber.e(e, "File not found: $uri")
        null
    } catch (e: Exception) {
        Timber.e(e, "Error decoding bitmap: ${e.message}")
        null
    }
}


// Function to compress and save bitmap
private fun compressBitmapToFile(context: Context, bitmap: Bitmap): File {
    // The name is fixed, so each export writes over the previous file in the same cache subfolder.
    val file = File(context.cacheDir, "sph_epaper/" + ExportJpgFileNames.fileName)
    // Missing parent folders are created before the stream opens, and a failure at this step
    // reaches the caller's catch.
    file.parentFile?.mkdirs()
    file.outputStream().use { stream ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    }
    return file
}

fun loadDrawableBitmap(
    context: Context,
    drawableRes: Int,
    logoHeightDp: Float? = 12f,
): Bitmap? {
    val drawable = AppCompatResources.getDrawable(context, drawableRes) ?: return null
    // A null logoHeightDp keeps the drawable's intrinsic size. Otherwise the height is converted
    // from dp to px and the width follows the aspect ratio.
    val targetHeightPx = logoHeightDp?.let { (it * context.resources.displayMetrics.density).toInt() }
    val (width, height) = if (targetHeightPx != null) {
        val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
        val resultingHeight = targetHeightPx.coerceAtLeast(1)
        // For example, a 200 by 50 intrinsic drawable at density 2 becomes 24 px high and 96 px
        // wide. The coercion keeps both sizes at least 1, as Bitmap.createBitmap needs.
        val resultingWidth = (resultingHeight * aspectRatio).toInt().coerceAtLeast(1)
        resultingWidth to resultingHeight
    } else {
        drawable.intrinsicWidth.coerceAtLeast(1) to drawable.intrinsicHeight.coerceAtLeast(1)
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The bounds match the bitmap, so the drawable is scaled to fill it.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
