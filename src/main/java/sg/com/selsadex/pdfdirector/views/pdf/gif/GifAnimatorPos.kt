/*
 * Decodes each GIF file with ImageDecoder into an AnimatedImageDrawable scaled to its box, keeps
 * them in a list, and paints their current frames onto the PdfView canvas at positions mapped from
 * page coordinates. play() starts the drawables that are in the list at that moment and subscribes
 * an AnimatorObserver to an Rx interval, which invalidates the view every 100 ms after a
 * one-second delay. render() runs during drawing and does the actual painting. pause() disposes
 * the interval subscription, and dispose() pauses and then empties the list.
 */
package sg.com.selsadex.pdfdirector.views.pdf.gif

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import androidx.annotation.RequiresApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import sg.com.selsadex.pdfdirector.views.pdf.PdfView
import sg.com.selsadex.pdfdirector.views.share.Box

/**
 * GIF animator class used from API28+
 */
@RequiresApi(Build.VERSION_CODES.P)
class GifAnimatorPos (private val view: PdfView): GifAnimator {
    private var playing = false
    /**
     * pause() disposes this observer, which ends the interval subscription, and play() replaces it
     * with a new instance each time it starts.
     */
    private var observer: AnimatorObserver = AnimatorObserver(view)

    private val gifs: ArrayList<GifDataPos> = ArrayList()

    //Timer configuration
    private val initialDelay = 1000L
    private val period = 100L

    /**
     * Only the box size is used, truncated to whole pixels; for example, a 120.7 x 80.2 box
     * decodes to 120 x 80.
     */
    private fun setTargetSizeFromBox(box: Box, decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.setTargetSize(box.width().toInt(), box.height().toInt())
    }

    override fun add(gifPath: String, left: Float, top: Float, right: Float, bottom: Float) {
        val box: Box = Box(left, top, right, bottom)
        val file = File(gifPath)
        val source = ImageDecoder.createSource(file)
        // decodeDrawable calls this listener before decoding, so the drawable is produced at the
        // box size.
        val aId = ImageDecoder.decodeDrawable(source) { decoder, info, source_ ->
            setTargetSizeFromBox(box, decoder, info, source_)
        }
        // An input that decodes to a non-animated drawable makes this cast throw
        // ClassCastException.
        val gifDataPos = GifDataPos(aId as AnimatedImageDrawable, box)
        gifs.add(gifDataPos)

    }

    override fun dispose() {
        pause()
        clear()
    }

    override fun pause() {
        playing = false
        observer.dispose()
    }

    override fun play() {
        // Repeated play() calls are ignored, so drawables added after play() are not started until
        // play() runs again after pause().
        if (playing) return
        playing = true;

        //run all animation
        for (g in gifs) g.drawable.start()

        //start the timer observer
        observer = AnimatorObserver(view)
        // Ticks are produced on the computation scheduler and delivered on the main thread, where
        // the observer posts an invalidate.
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS) //call onNext() each [period]
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun render(canvas: Canvas) {
        view.getPDFLayout()?.let {
            for(p in gifs) {
                // Only page 0 is used for the mapping, and the y values are taken against the
                // layout height vGetHeight() before GetVY.
                val from_left = it.vGetPage(0).GetVX(p.box.left)
                val from_top = it.vGetPage(0).GetVY(it.vGetHeight() - p.box.top)
                val from_right = it.vGetPage(0).GetVX(p.box.right)
                val from_bottom = it.vGetPage(0).GetVY(it.vGetHeight() - p.box.bottom)

                // Subtracting the layout scroll offsets turns layout positions into view-canvas
                // positions.
                val left = (from_left - it.vGetX())
                val top = (from_top - it.vGetY())
                val right = (from_right - it.vGetX())
                val bottom = (from_bottom - it.vGetY())

                // A new box-sized bitmap is allocated for each gif on every render call and then
                // scaled into the destination rectangle.
                val bitmap = Bitmap.createBitmap(p.box.width().toInt(), p.box.height().toInt(), Bitmap.Config.ARGB_8888)
                val canvasBitmap = android.graphics.Canvas(bitmap)
                p.drawable.draw(canvasBitmap)
                val source = Box(0.0f, 0.0f, p.box.width(), p.box.height())
                val dest = Box(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                canvas.drawBitmap(bitmap, source.toRect(), dest.toRect(), null)
            }
        }
    }

    override fun clear() {
        gifs.clear()
    }
}
