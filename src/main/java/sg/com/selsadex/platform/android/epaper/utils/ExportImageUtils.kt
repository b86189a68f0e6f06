/*
 * Builds a shareable JPEG from an article image by stacking a logo drawable, a centred text block,
 * the article bitmap and an optional thumbnail on a white canvas, then writing the result to the
 * app cache. exportBitmap and exportUri wrap their inputs in an ExportImageConfig and hand off to
 * processExport, which works on the default dispatcher. processExport sizes the output from the
 * article width plus padding and computes the total height before drawing. It then draws each
 * block top to bottom using shared y offsets. The helper bitmaps and the output bitmap are
 * recycled in finally, and any exception is logged and turned into a null result.
 */
package sg.com.selsadex.platform.android.epaper.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern

import unnamed.CrashReporter
import unnamed.ExportImageConfig
import unnamed.FontResources

/**
 * Returns null when the resolver gives no stream, when the file is missing, or on any other
 * exception; use closes the stream on every path.
 */
private fun Context.decodeBitmapFromUri(uri: Uri): Bitmap? {
    return try {
        val inputStream = contentResolver.openInputStream(uri) ?: return null
        inputStream.use { BitmapFactoryInstrumentation.decodeStream(it) }
    } catch (e: FileNotFoundException) {
        CrashReporter.logger.e(e, "File not found: $uri")
        null
    } catch (e: Exception) {
        CrashReporter.logger.e(e, "Error decoding bitmap: ${e.message}")
        null
    }
}

fun Context.renderDrawableThumbnail(
    @androidx.annotation.DrawableRes drawableRes: Int,
    componentWidthPx: Float,
    density: Float
): Bitmap? {
    val drawable: Drawable = AppCompatResources.getDrawable(this, drawableRes) ?: return null
    // Width is the smaller of a quarter of the component width and 100 dp: a width of 1000 px at
    // density 2 gives min(250, 200) = 200.
    val thumbnailWidth = min(componentWidthPx * 0.25f, density * 100f).toInt().coerceAtLeast(1)
    val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
    // Height follows the drawable's aspect ratio, so a ratio of 2 and a width of 200 give 100;
    // coerceAtLeast(1) keeps createBitmap from getting a zero size.
    val thumbnailHeight = (thumbnailWidth / aspectRatio).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The drawable is stretched to fill the whole bitmap, so it is drawn at the computed size
    // rather than at its intrinsic size.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun Context.renderDrawableBitmap(
    @androidx.annotation.DrawableRes drawableRes: Int,
    componentWidthPx: Float,
    scale: Float = 0.6f
): Bitmap? {
    val drawable: Drawable = AppCompatResources.getDrawable(this, drawableRes) ?: return null
    // With the default scale of 0.6, a 1000 px component width gives a 600 px wide bitmap whose
    // height follows the drawable's aspect ratio.
    val targetWidth = (componentWidthPx * scale).toInt().coerceAtLeast(1)
    val aspectRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
    val targetHeight = (targetWidth / aspectRatio).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

private fun Context.saveBitmap(bitmap: Bitmap): File {
    val fileName = buildExportFileName()
    // mkdirs creates the sph_epaper folder on the first export; a file with the same name is
    // overwritten by FileOutputStream.
    val file = File(cacheDir, "sph_epaper/$fileName").apply {
        parentFile?.mkdirs()
    }
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
    }
    return file
}

private fun buildExportFileName(): String {
    // The name depends only on the current time formatted with GenericTimestamp, so exports that
    // format to the same timestamp share one file.
    return "epaper_share_${SimpleDateFormat(FormatPattern.GenericTimestamp.pattern, Locale.getDefault()).format(Date())}.jpg"
}

private fun Canvas.paintBackground() = drawColor(0xFFFFFFFF.toInt())

/**
 * Mirrors the scaling in drawImageBlock to find where the text starts: a 600x200 bitmap, maxWidth
 * 900, margin 40 and spacing 40 give 40 + 200 + 40 + 40 = 320; with no bitmap only the margin is
 * returned.
 */
private fun calculateImageBlockHeight(bitmap: Bitmap?, maxWidth: Float, margin: Float, spacing: Float): Float {
    return bitmap?.let {
        // Images only shrink to fit maxWidth and are never enlarged.
        val scale = if (it.width > maxWidth) maxWidth / it.width.toFloat() else 1f
        val scaledHeight = (it.height * scale).toInt()
        margin + scaledHeight + spacing + margin
    } ?: margin
}

/**
 * Text size is fontSizePx times scale; processExport passes the content width as fontSizePx, so
 * 1000 px of content gives 35 px text.
 */
private fun Context.createTextPaint(
    textStyle: TextStyle? = null,
    fontSizePx: Float = 10f,
    scale: Float = 0.035f
): TextPaint {
    val defaultTextStyle = TextStyle(
        color = Color.Black,
        fontFamily = FontFamily(
            Font(FontResources.curator_head_st_semi_bold)
        )
    )

    // Values set on the given style win over the defaults
    val resolvedTextStyle = textStyle?.let {
        // Color.Unspecified counts as unset, so the default black is used in that case.
        val mergedColor = if (it.color != Color.Unspecified) {
            it.color
        } else {
            defaultTextStyle.color
        }

        TextStyle(
            color = mergedColor,
            fontFamily = it.fontFamily ?: defaultTextStyle.fontFamily,
            fontWeight = it.fontWeight ?: defaultTextStyle.fontWeight
        )
    } ?: defaultTextStyle

    // The font is resolved synchronously through the Compose resolver; W400 is used when neither
    // style sets a weight.
    val composeTypeface = createFontFamilyResolver(this).resolve(
        fontFamily = resolvedTextStyle.fontFamily,
        fontWeight = resolvedTextStyle.fontWeight ?: FontWeight.W400
    ).value as Typeface

    return TextPaint().apply {
        color = resolvedTextStyle.color.toArgb()
        textSize = fontSizePx * scale
        isAntiAlias = true
        typeface = composeTypeface
        textAlign = Paint.Align.LEFT
    }
}

private fun createTextLayout(text: String, textPaint: TextPaint, width: Int): StaticLayout {
    // The lines are centred within width, and with include-pad off, layout.height covers only the
    // text lines.
    return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
        .setAlignment(Layout.Alignment.ALIGN_CENTER)
        .setLineSpacing(0f, 1f)
        .setIncludePad(false)
        .build()
}

fun Canvas.drawBitmapAt(bitmap: Bitmap, x: Float, y: Float) {
    drawBitmap(bitmap, x, y, null)
}

fun Canvas.drawTextBlock(
    width: Int,
    layout: StaticLayout,
    yOffset: Float,
    lineHeight: Float,
    paint: Paint,
    backgroundTop: Float,
    density: Float
) {
    // save and restore limit the translate to the text, so the divider below is drawn in
    // untranslated canvas coordinates.
    save()
    // This 16 dp inset matches the width taken off the layout in processExport, so centred lines
    // stay centred on the canvas.
    val padding = 16f * density
    translate(padding, yOffset)
    layout.draw(this)
    restore()
    drawRect(0f, backgroundTop, width.toFloat(), backgroundTop + lineHeight, paint)
}

fun Canvas.drawImageBlock(
    width: Int,
    bitmap: Bitmap?,
    startY: Float,
    canvasWidth: Float,
    maxWidth: Float,
    spacing: Float,
    margin: Float,
    paint: Paint
) {
    bitmap?.let {
        // Centring example: width 1040, canvasWidth 1000 and a scaled width of 600 give startX =
        // 20 + 200 = 220, which equals (1040 - 600) / 2.
        val scale = if (it.width > maxWidth) maxWidth / it.width.toFloat() else 1f
        val scaledWidth = (it.width * scale).toInt()
        val scaledHeight = (it.height * scale).toInt()
        val paddingX = (canvasWidth - scaledWidth.toFloat()) / 2f

        val startX = (width.toFloat() - canvasWidth) / 2f + paddingX
        val endY = startY + scaledHeight.toFloat()

        drawBitmap(it, null, RectF(startX, startY, startX + scaledWidth.toFloat(), endY), null)
        // A full-width divider is drawn spacing below the image, and its height is margin, for
        // which processExport passes the 1 dp line height.
        drawRect(0f, endY + spacing, width.toFloat(), endY + spacing + margin, paint)
    }
}

fun Canvas.drawOptionalImage(
    bitmap: Bitmap?,
    show: Boolean,
    yOffset: Float,
    margin: Float,
    canvasWidth: Float,
    maxWidth: Float
) {
    // Nothing is drawn unless show is true and a bitmap exists; the image is centred within
    // canvasWidth, then shifted right and down by margin.
    if (show && bitmap != null) {
        val scale = if (bitmap.width > maxWidth) maxWidth / bitmap.width.toFloat() else 1f
        val scaledWidth = (bitmap.width * scale).toInt()
        val scaledHeight = (bitmap.height * scale).toInt()
        val left = margin + (canvasWidth - scaledWidth) / 2f
        val top = yOffset + margin

        drawBitmap(bitmap, null, RectF(left, top, left + scaledWidth, top + scaledHeight), null)
    }
}

private suspend fun processExport(
    context: Context,
    articleBitmap: Bitmap,
    params: ExportImageConfig
): File? = withContext(Dispatchers.Default) {
    var logoBitmap: Bitmap? = null
    var drawableThumbnail: Bitmap? = null
    var outputBitmap: Bitmap? = null
    try {
        // Example: density 2 and a 1000 px article give padding 20, an output width of 1040, a
        // content width of 1000 and a maxWidth of 900.
        val density = context.resources.displayMetrics.density
        val padding = 10f * density
        val imageWidth = articleBitmap.width

        val outputBitmapWidth = imageWidth + (padding * 2).toInt()
        val contentWidth = outputBitmapWidth - padding * 2
        val maxWidth = contentWidth * 0.9f

        // The logo is rendered at 60% of the content width, below the 90% maxWidth cap, so
        // drawImageBlock does not shrink it further.
        logoBitmap = context.renderDrawableBitmap(params.drawableRes, contentWidth)
        val textPaint = context.createTextPaint(params.textStyle, contentWidth)
        val layout =
            createTextLayout(params.disclaimer, textPaint, outputBitmapWidth - (16f * density).toInt() * 2)
        val lineHeight = 1f * density
        val paint = Paint().apply {
            // Translucent black, used for both divider strips.
            color = 0x1F000000
            style = Paint.Style.FILL
        }
        drawableThumbnail = context.renderDrawableThumbnail(params.drawableThumbnail, contentWidth, density)

        val spacing = 20f * density

        val imageHeight = if (logoBitmap != null) {
            (padding * 2).toInt() + logoBitmap.height + spacing.toInt() + lineHeight.toInt()
        } else 0

        // The thumbnail's height is reserved under the same showDisclaimer condition that
        // drawOptionalImage uses to draw it.
        val thumbnailHeight =
            if (drawableThumbnail != null && params.showDisclaimer) drawableThumbnail.height + padding.toInt() else 0

        // Logo block, text block, article image and optional thumbnail stacked vertically
        val outputBitmapHeight = (padding * 2).toInt() + imageHeight + (padding * 2).toInt() +
                layout.height + spacing.toInt() + articleBitmap.height + thumbnailHeight

        // The height is fixed before any drawing, so blocks that run past it are clipped.
        outputBitmap = Bitmap.createBitmap(outputBitmapWidth, outputBitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        canvas.paintBackground()
        canvas.drawImageBlock(outputBitmapWidth, logoBitmap, padding * 2, contentWidth, maxWidth, spacing, lineHeight, paint)
        // Uses the same scaling as drawImageBlock, so the text starts below the logo's divider.
        val textTop = calculateImageBlockHeight(logoBitmap, maxWidth, padding * 2, spacing)
        // textY is where the second divider goes, padding * 2 below the text; the article is drawn
        // one padding below that.
        val textY = textTop + layout.height + padding * 2
        canvas.drawTextBlock(outputBitmapWidth, layout, textTop, lineHeight, paint, textY, density)
        // The article is drawn unscaled, with its left edge at padding.
        canvas.drawBitmapAt(articleBitmap, padding, textY + padding)
        canvas.drawOptionalImage(drawableThumbnail, params.showDisclaimer, textY + padding + articleBitmap.height, padding, contentWidth, maxWidth)
        // The file is saved before finally recycles outputBitmap.
        return@withContext context.saveBitmap(outputBitmap)
    } catch (e: Exception) {
        CrashReporter.logger.e(e, "Error processing image export: ${e.message}")
        null
    } finally {
        // The finally block runs after both success and failure; the article bitmap is not
        // recycled here.
        logoBitmap?.recycle()
        drawableThumbnail?.recycle()
        outputBitmap?.recycle()
    }
}

suspend fun Context.exportBitmap(
    bitmap: Bitmap,
    @androidx.annotation.DrawableRes drawableRes: Int,
    @androidx.annotation.DrawableRes drawableThumbnail: Int,
    showDisclaimer: Boolean,
    disclaimer: String,
    textStyle: TextStyle?
): File? = processExport(
    context = this,
    articleBitmap = bitmap,
    params = ExportImageConfig(
        drawableRes = drawableRes,
        drawableThumbnail = drawableThumbnail,
        showDisclaimer = showDisclaimer,
        disclaimer = disclaimer,
        textStyle = textStyle
    )
)

suspend fun Context.exportUri(
    imageUri: Uri,
    @androidx.annotation.DrawableRes drawableRes: Int,
    @androidx.annotation.DrawableRes drawableThumbnail: Int,
    showDisclaimer: Boolean,
    disclaimer: String,
    textStyle: TextStyle?
): File? {
    // Decoding runs on the caller's dispatcher before processExport switches to
    // Dispatchers.Default.
    val bitmap = decodeBitmapFromUri(imageUri) ?: return null
    return processExport(
        context = this,
        articleBitmap = bitmap,
        params = ExportImageConfig(
            drawableRes = drawableRes,
            drawableThumbnail = drawableThumbnail,
            showDisclaimer = showDisclaimer,
            disclaimer = disclaimer,
            textStyle = textStyle
        )
    )
}
