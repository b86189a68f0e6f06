package sg.com.selsadex.platform.android.epaper.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.RandomAccessFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowParcelFileDescriptor
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Test fake of the platform's PDF renderer (its native PDF engine does not run under Robolectric):
 * every document has one 612 x 792 point page, white with a black top-left quarter.
 */
@Implements(PdfRenderer::class)
class ShadowPageRenderer {
    @RealObject
    lateinit var realRenderer: PdfRenderer

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
    }

    @Implementation
    fun getPageCount(): Int = 1

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, realRenderer),
        ClassParameter.from(Int::class.javaPrimitiveType, index)
    )

    @Implementation
    fun close() {
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPage {
    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
    }

    @Implementation
    fun getWidth(): Int = WIDTH

    @Implementation
    fun getHeight(): Int = HEIGHT

    /** Draws the page in page points through [transform] (or scaled to [destClip]) onto [destination]. */
    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val canvas = Canvas(destination)
        val matrix = transform ?: Matrix().apply {
            val clip = destClip ?: Rect(0, 0, destination.width, destination.height)
            setScale(clip.width() / WIDTH.toFloat(), clip.height() / HEIGHT.toFloat())
            postTranslate(clip.left.toFloat(), clip.top.toFloat())
        }
        canvas.concat(matrix)
        canvas.drawRect(0f, 0f, WIDTH.toFloat(), HEIGHT.toFloat(), Paint().apply { color = Color.WHITE })
        canvas.drawRect(0f, 0f, WIDTH / 2f, HEIGHT / 2f, Paint().apply { color = Color.BLACK })
    }

    @Implementation
    fun close() {
    }

    companion object {
        const val WIDTH = 612
        const val HEIGHT = 792
    }
}

/**
 * Robolectric's own close of a ParcelFileDescriptor reaches into java.io.FileDescriptor, which
 * JDK 17 refuses without --add-opens; this one closes the opened file only.
 */
@Implements(ParcelFileDescriptor::class)
class ShadowClosingParcelFileDescriptor : ShadowParcelFileDescriptor() {
    @Implementation
    override fun close() {
        ReflectionHelpers.getField<RandomAccessFile?>(this, "file")?.close()
        ReflectionHelpers.setField(this, "closed", true)
    }
}
