/*
 * Builds the share image pieces: crop draws page 0 of an in-memory PDF, scaled so the crop's
 * longer side reaches maxDimension pixels; convertViewToBitmap draws a view at its natural size;
 * and saveBitmapAsFile writes a JPEG.
 */
package sg.com.selsadex.pdfdirector.views.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.radaee.pdf.Document
import com.radaee.pdf.Matrix
import com.radaee.util.PDFMemStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max

internal class EpaperShareUseCaseImpl(private val document: Document) : EpaperShareUseCase {

    private val maxDimension = 2000
    private val imageExtension = ".jpg"

    override fun convertViewToBitmap(view: View): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)

        return bitmap
    }

    override fun crop(buffer: ByteArray, coordinates: Box): Bitmap? {
        val stream = PDFMemStream(buffer)
        var bitmap: Bitmap? = null
        if (0 == document.OpenStream(stream, null)) {
            coordinates.let {Box(it.left, it.top, it.right, it.bottom)}.let {
                // Example: a crop 500 wide and 250 high gives zoom 2000 / 500 = 4, and the bitmap
                // is sized from the box after scaling.
                val zoom: Float = maxDimension / max(it.width(), it.height())
                it.scale(zoom, zoom)

                bitmap = Bitmap.createBitmap(it.width().toInt(), it.height().toInt(), Bitmap.Config.ARGB_8888).also {
                    val canvas: Canvas = Canvas(it)
                    canvas.drawColor(Color.WHITE)
                }

                // Scales PDF units by zoom and negates y, because the PDF y axis points up while
                // bitmap rows go down, then shifts by the scaled left and bottom so the crop's
                // corner lands at the bitmap origin.
                val matrix: Matrix = UnmockkableFactory.createMatrix(1F * zoom, (-1F) * zoom, -it.left, it.bottom) // Matrix with vertical flip
                document.GetPage(0).RenderToBmp(bitmap, matrix)
            }
        }

        // Closed whether or not the open succeeded; on a failed open the null result becomes an
        // error at the caller's !!.
        document.Close()

        return bitmap
    }

    @Throws(IOException::class)
    override fun saveBitmapAsFile(bitmap: Bitmap, directory: String): String {
        val dir: File = File(directory)
        dir.mkdirs()

        // The timestamp is only a prefix; createTempFile adds a unique part, so two saves within
        // the same second still get distinct names.
        val file: File = File.createTempFile(SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()), imageExtension, dir)
        val bos = BufferedOutputStream(FileOutputStream(file))
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            bos.flush()
        } finally {
            bos.close()
        }

        return file.absolutePath
    }
}
