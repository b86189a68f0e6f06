/*
 * Draws GIFs with android.graphics.Movie on older API levels. Each frame is picked from wall-clock
 * time inside render(), not by the images animating themselves. play() starts only the same 100 ms
 * interval of invalidates that the Pos variant uses, so the animation advances only as often as
 * the view is redrawn. The list holder, pause/dispose flow and page-to-view mapping match
 * GifAnimatorPos.
 */
package sg.com.selsadex.pdfdirector.views.pdf.gif

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import sg.com.selsadex.pdfdirector.views.pdf.PdfView
import sg.com.selsadex.pdfdirector.views.share.Box

/**
 * GIF animator class used for API23+
 */
@TargetApi(Build.VERSION_CODES.M)
class GifAnimatorPre (private val view: PdfView): GifAnimator {
    private var playing = false
    private var observer: AnimatorObserver = AnimatorObserver(view)

    private val gifs: ArrayList<GifDataPre> = ArrayList()

    //Timer configuration
    private val initialDelay = 1000L
    private val period = 100L

    override fun dispose() {
        pause()
        clear()
    }

    override fun pause() {
        playing = false
        observer.dispose()
    }

    /**
     * No per-gif start is needed, because every render() computes the frame from the clock.
     */
    override fun play() {
        if (playing) return
        playing = true;

        //start the timer observer
        observer = AnimatorObserver(view)
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS) //call onNext() each [period]
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    override fun render(canvas: Canvas) {
        view.getPDFLayout()?.let {
            for(g in gifs) {
                val from_left = it.vGetPage(0).GetVX(g.box.left)
                val from_top = it.vGetPage(0).GetVY(it.vGetHeight() - g.box.top)
                val from_right = it.vGetPage(0).GetVX(g.box.right)
                val from_bottom = it.vGetPage(0).GetVY(it.vGetHeight() - g.box.bottom)

                val left = (from_left - it.vGetX())
                val top = (from_top - it.vGetY())
                val right = (from_right - it.vGetX())
                val bottom = (from_bottom - it.vGetY())

                // On the first render of a gif, its start time is set. Each later render shows the
                // elapsed time modulo the duration; for example, start 10000, now 12350 and
                // duration 1000 give setTime(350).
                val currentTime = Calendar.getInstance().timeInMillis
                if (g.currentTime == 0L) {
                    g.currentTime = currentTime
                }
                var relTime = g.player.duration()
                // A duration of zero would make the modulo throw, so initialDelay (1000 ms) is
                // used as the loop length instead.
                if (relTime == 0) {
                    relTime = initialDelay.toInt()
                }
                val time = ((currentTime - g.currentTime) % relTime)
                g.player.setTime(time.toInt())

                val bitmap = Bitmap.createBitmap(g.box.width().toInt(), g.box.height().toInt(), Bitmap.Config.ARGB_8888)
                val canvasBitmap = android.graphics.Canvas(bitmap)
                // The Movie draws at its decoded size from the bitmap origin, and the copy is then
                // scaled into the destination box.
                g.player.draw(canvasBitmap, 0.0f, 0.0f)
                val source = Box(0.0f, 0.0f, g.box.width(), g.box.height())
                val dest = Box(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                canvas.drawBitmap(bitmap, source.toRect(), dest.toRect(), null)
            }
        }
    }

    override fun add(gifPath: String, left: Float, top: Float, right: Float, bottom: Float) {
        // The Movie is decoded here from the file, and a start time of 0 marks it as not yet
        // rendered.
        val gifDataPre: GifDataPre = GifDataPre(gifPath, Box(left, top, right, bottom), 0)
        gifs.add(gifDataPre)
    }

    override fun clear() {
        gifs.clear()
    }

}
