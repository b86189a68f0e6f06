/*
 * Displays page 0 of a PDF, lets the user set a crop rectangle over it, and renders that region at
 * a higher resolution into a bitmap that is passed to a save or share callback. PdfPreviewImage
 * renders the page and reports its width-to-height ratio. PdfCropperContent sizes the page box to
 * that ratio and reports the box's pixel size. EPaperPdfCropperScreen keeps the ratio, the box
 * size and the crop rectangle as shared state, and BalancedCrop derives an animated zoom and
 * offset from them. On Save or Share, renderCroppedBitmap opens the file again off the main thread
 * and maps the rectangle from box pixels to page units.
 */
package sg.com.selsadex.platform.android.epaper.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import java.io.File
import java.io.IOException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BalancedCrop
import unnamed.R
import unnamed.drawCropOverlay

/**
 * Save and share buttons shown in the top bar.
 */
@Composable
fun EPaperPdfCropperActions(
    modifier: Modifier = Modifier,
    onSave: () -> Unit = {},
    onShare: () -> Unit = {}
) {

        // The buttons only forward clicks; the screen supplies callbacks that start the crop job.
        Row(
            modifier = modifier
        ) {
            IconButton(onClick = onSave) {
                Icon(Icons.Filled.Done, contentDescription = "Save")
            }
            IconButton(onClick = onShare) {
                Icon(Icons.Filled.Share, contentDescription = "Share")
            }

        }

}

/**
 * MAIN COMPOSABLE
 * Shows the first page of the PDF with a crop overlay and saves or shares the cropped area.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EPaperPdfCropperScreen(
    file: File,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onSave: (Bitmap) -> Unit = {},
    onShare: (Bitmap) -> Unit = {},
) {
    // This scope belongs to the composition, so it is cancelled when the screen leaves it, along
    // with any crop job it started.
    val coroutineScope = rememberCoroutineScope()

    // --- STATE MANAGEMENT ---
    var errorMessage by remember { mutableStateOf<String?>(null) }
    // Held in the page box's unscaled layout pixels, the same space renderCroppedBitmap maps from;
    // it is Rect.Zero until the effect below seeds it.
    var currentCropRect by remember { mutableStateOf(Rect.Zero) }
    // Stays IntSize.Zero until the page box has been laid out once.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    // Width divided by height of the page, reported by PdfPreviewImage; 1f is only the value
    // before rendering.
    var pdfRatio by remember { mutableStateOf(1f) }

    // Rebuilt only when the box size or crop rectangle changes, and its zoom and offset become the
    // targets of the two springs below.
    val balanced = remember(containerSize, currentCropRect) {
        BalancedCrop(containerSize, currentCropRect)
    }
    // --- ANIMATED ZOOM ---
    val balancedZoom by animateFloatAsState(
        targetValue = balanced.zoom,
        animationSpec = spring(stiffness = 200f),
        label = "BalancedZoom"
    )

    // --- ANIMATED CENTERING ---
    val balancedOffset by animateOffsetAsState(
        targetValue = balanced.offset,
        animationSpec = spring(stiffness = 200f),
        label = "BalancedOffset"
    )

    // Start with a crop area covering the full page width once the container and page ratio are known
    LaunchedEffect(containerSize, pdfRatio) {
        // Because the box has aspect ratio pdfRatio, width divided by ratio is its height: width
        // 600 and ratio 0.75 give Rect(0, 0, 600, 800), the whole page. The effect runs again on
        // any change of size or ratio, which replaces the user's crop with the full page.
        val initialX = containerSize.width
        // Skips the run before the first layout, when the width is 0, and guards the division
        // against a zero ratio.
        if (initialX > 0 && pdfRatio > 0f) {
            val initialY = initialX / pdfRatio

            currentCropRect = Rect(0f, 0f, initialX.toFloat(), initialY)
        }
    }

    // --- EVENT HANDLERS ---
    // Crops the page off the main thread and passes the bitmap to the final action (saving or sharing)
    val processAndHandleImage: ((Bitmap) -> Unit) -> Job = { action ->
        coroutineScope.launch(Dispatchers.Default) {
            // currentCropRect and containerSize are read when the coroutine runs, so the crop uses
            // the values current at that moment.
            try {
                val result = renderCroppedBitmap(file, currentCropRect, containerSize)
                // The callback is called on Dispatchers.Default, so onSave and onShare receive the
                // bitmap on a background thread.
                action(result)
            } catch (e: Exception) {
                // State is written back on Main; a null exception message falls back to the
                // generic text.
                withContext(Dispatchers.Main) {
                    errorMessage = e.message ?: "An unknown error occurred during cropping."
                }
            }
        }
    }
    // Every tap starts its own job, so repeated taps render the crop again in parallel; the
    // returned Job is not kept.
    val onSaveClick = { processAndHandleImage(onSave) }
    val onShareClick = { processAndHandleImage(onShare) }

    // The dialog stays visible while a message is set, and both dismissing it and pressing OK
    // clear the message.
    if (errorMessage != null) {
        AlertDialog(
            onDismissRequest = { errorMessage = null },
            title = { Text("Operation Failed") },
            text = { Text(errorMessage ?: "") },
            confirmButton = {
                TextButton(onClick = { errorMessage = null }) {
                    Text("OK")
                }
            }
        )
    }

    // --- SCAFFOLD & CONTENT ---
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Crop") },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    EPaperPdfCropperActions(
                        onSave = { onSaveClick() },
                        onShare = { onShareClick() }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(R.color.top_menu_background_color)
                )
            )
        }
    ) { padding ->
        PdfCropperContent(
            cropRect = currentCropRect,
            file = file,
            pdfRatio = pdfRatio,
            zoom = balancedZoom,
            offset = balancedOffset,
            modifier = modifier.padding(padding),
            onPdfRatioChanged = { ratio -> pdfRatio = ratio },
            onContainerSizeChanged = { size ->
                if (containerSize != size) {
                    // Only update if the size has changed
                    containerSize = size
                }
            },
            onCropRectChanged = { rect -> currentCropRect = rect }
        )
    }
}

// --- Supporting Composables ---

/**
 * Lays out the PDF preview and the crop overlay, scaled and moved by the given zoom and offset.
 */
@Composable
fun PdfCropperContent(
    cropRect: Rect,
    file: File,
    pdfRatio: Float,
    zoom: Float,
    offset: Offset,
    modifier: Modifier = Modifier,
    onPdfRatioChanged: (Float) -> Unit = {},
    onContainerSizeChanged: (IntSize) -> Unit = {},
    onCropRectChanged: (Rect) -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // Clipping stops the zoomed page from drawing outside the grey area, and the 32 dp padding
        // leaves a margin around the page.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color.LightGray)
                .clipToBounds()
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // Height constraints are tried first, so the page box takes the available height and
            // its width becomes height times ratio, keeping the whole page inside the area.
            val pageModifier = Modifier
                .aspectRatio(pdfRatio, matchHeightConstraintsFirst = true)
                .fillMaxHeight()
            // onGloballyPositioned comes before graphicsLayer, so the reported size is the
            // unscaled layout size. Zoom and offset only change how the page and overlay are
            // drawn, not the coordinates of the crop rectangle.
            Box(
                modifier = pageModifier
                    .onGloballyPositioned { coordinates -> onContainerSizeChanged(coordinates.size) }
                    .graphicsLayer(
                        scaleX = zoom,
                        scaleY = zoom,
                        translationX = offset.x,
                        translationY = offset.y,
                        transformOrigin = TransformOrigin.Center
                    )
            ) {
                PdfPreviewImage(
                    file = file,
                    modifier = pageModifier,
                    onPdfRatio = onPdfRatioChanged
                )
                // Matching the parent size puts the overlay in the same coordinate space as the
                // page image, and it also receives the current zoom.
                drawCropOverlay(
                    cropRect,
                    zoom,
                    Modifier.matchParentSize(),
                    onCropRectChanged
                )
            }
        }
    }
}

/**
 * Renders the base PDF page as a bitmap.
 */
@Composable
fun PdfPreviewImage(
    file: File,
    modifier: Modifier = Modifier,
    onPdfRatio: (Float) -> Unit
) {
    // Keyed on file, so the page is rendered once per file and not on every recomposition; the
    // ratio callback runs inside this block as well.
    val bitmap = remember(file) {
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        var renderer: PdfRenderer? = null
        var page: PdfRenderer.Page? = null
        try {
            renderer = PdfRenderer(fd)
            page = renderer.openPage(0)

            // PdfRenderer gives the page size in points, so an A4 page of 595 by 842 reports about
            // 0.707.
            onPdfRatio((page.width.toFloat()) / (page.height.toFloat()))

            // The preview bitmap holds one pixel per page point, and the Image then scales it to
            // fit the box.
            val bmp = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
            page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

            bmp
        } finally {
            // Closed in reverse order of opening; the finally block also runs when opening or
            // rendering throws.
            page?.close()
            renderer?.close()
            fd.close()
        }
    }

    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = "PDF Preview",
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}

// --- Helper Functions ---

@Throws(IOException::class)
private fun renderCroppedBitmap(file: File, cropRect: Rect, containerSize: IntSize): Bitmap {
    // A new descriptor and renderer are opened for each call, separate from the preview's, which
    // lets this run on a background thread.
    val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    val renderer = PdfRenderer(fd)
    var page: PdfRenderer.Page? = null
    try {
        page = renderer.openPage(0)
        val pdfWidth = page.width.toFloat()
        val pdfHeight = page.height.toFloat()

        // Maps container coordinates to PDF page coordinates
        val scaleX = pdfWidth / containerSize.width
        val scaleY = pdfHeight / containerSize.height

        // The origin is clamped inside the page, and width and height are capped so the crop stops
        // at the page's right and bottom edges. With left 300 and right 700 at scale 0.992, left
        // becomes 297.5 and width 396.7 is cut to 297.5.
        val cropLeft = (cropRect.left * scaleX).coerceIn(0f, pdfWidth)
        val cropTop = (cropRect.top * scaleY).coerceIn(0f, pdfHeight)

        val cropWidth = ((cropRect.right - cropRect.left) * scaleX).coerceAtMost(pdfWidth - cropLeft)
        val cropHeight = ((cropRect.bottom - cropRect.top) * scaleY).coerceAtMost(pdfHeight - cropTop)

        // Renders the crop at a higher resolution than the page's own size
        val renderScale = 500f / 120f

        // At a scale of 500/120 ≈ 4.167, a crop 297.5 units wide gives ceil(1239.6) = 1240 pixels.
        val output = Bitmap.createBitmap(
            ceil(cropWidth * renderScale).toInt(),
            ceil(cropHeight * renderScale).toInt(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        // The bitmap is filled white first, so areas the page does not paint come out white
        // instead of transparent.
        canvas.drawColor(android.graphics.Color.WHITE)

        // Translation is applied before scaling, so a page point (x, y) maps to ((x − cropLeft)·s,
        // (y − cropTop)·s) and the crop's top-left corner lands at the bitmap origin. In the
        // reverse order the shift would stay unscaled and miss the crop.
        val matrix = Matrix()
        matrix.postTranslate(-cropLeft, -cropTop)
        matrix.postScale(renderScale, renderScale)

        // A null clip allows drawing over the whole output bitmap, and page content that falls
        // outside it is discarded.
        page.render(
            output,
            null,
            matrix,
            PdfRenderer.Page.RENDER_MODE_FOR_PRINT
        )

        return output
    } finally {
        // Each close has its own try, so one failure does not skip the other closes and cannot
        // replace the returned bitmap or an exception already in flight.
        try {
            page?.close()
        } catch (e: Exception) {
        }
        try {
            renderer.close()
        } catch (e: Exception) {
        }
        try {
            fd.close()
        } catch (e: Exception) {
        }
    }
}
